/*
 * Runs the app once inside Robolectric as a manual entry point that makes no assertions. A local
 * config server is started before the class and stopped after it, so the app's startup fetch gets
 * an answer. The test finds the launcher activity through the package manager instead of naming
 * it. It then waits for the fetched values, prints them and renders the window's root view into a
 * PNG.
 */
package jp.gartenia.android.arteffect_pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import configserver.ConfigServer;

import jp.gartenia.android.arteffect_pro.arteffect.MyApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: `mvn -q test -Dtest=Start`. The config stand-in serves
 * stubs/ad-config.json, the host creates MyApp from the manifest, the launcher activity is resolved
 * through MAIN/LAUNCHER and set going, and its screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static ConfigServer server;

    @BeforeClass
    public static void serveConfig() throws Exception {
        // This runs before the test, and therefore before the application used by it is created,
        // because Host.serveConfig sets the URL property that the app reads on creation.
        server = Host.serveConfig(new File("stubs/ad-config.json"));
    }

    @AfterClass
    public static void stopConfig() {
        // This clears the URL property as well as stopping the server, so later classes in the
        // same JVM do not read a URL nobody serves.
        Host.stopConfig(server);
    }

    @Test
    public void start() throws Exception {
        // Providers go in first, so content queries made by the launched activity reach the
        // manifest's providers and the "media" authority.
        Host.installProviders();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // The class named by the resolved ActivityInfo is loaded reflectively and narrowed to
        // Activity, so changing the launcher in the manifest needs no edit here.
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        // The wait's result is ignored. If the config never arrives, the line below prints null
        // instead of the test failing.
        Host.await(() -> MyApp.sharedText != null);
        System.out.println("Started " + activity.getClass().getName() + "; config: banner_id2=" + MyApp.sharedText + ", use=" + MyApp.sharedKey);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so running from the project root writes
        // into its target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
