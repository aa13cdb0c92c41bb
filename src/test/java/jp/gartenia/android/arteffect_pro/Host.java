package jp.gartenia.android.arteffect_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric 4.18.1 leaves out, done as on a device; shared by Start and the
 * tests.
 */
public final class Host {
    /**
     * Installs the manifest's providers and the host's MediaStore (authority "media").
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class) Class.forName(provider.name), provider.authority);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return condition.getAsBoolean();
    }

    /**
     * Plays the user on the DexterActivity that the last permission request started.
     */
    public static void answerPermissions(Activity from, boolean grant) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).create().get();
        String[] permissions = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(from.getApplication()).grantPermissions(permissions);
        }
        dexter.onRequestPermissionsResult(42, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
