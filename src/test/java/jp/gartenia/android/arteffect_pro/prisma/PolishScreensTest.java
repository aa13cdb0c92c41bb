/*
 * Covers PolishHomeActivity and PolishSettingsActivity, whose clicks are handled by
 * MenuClickListener and SettingsClickListener. The home tests check four things: capture into a
 * MediaStore row that survives recreation, the offline toast, the permission dialog after a
 * denial, and the gallery, My Images, settings and store buttons. The settings test checks
 * sharing, the settings dialog, the support mail and the privacy policy page. Providers are
 * installed before every test so that capture rows can be inserted under the "media" authority.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import dialogs.SettingsDialog;

import jp.gartenia.android.arteffect_pro.Host;
import jp.gartenia.android.arteffect_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PolishScreensTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.installProviders();
    }

    PolishHomeActivity home() {
        return Robolectric.buildActivity(PolishHomeActivity.class).setup().get();
    }

    @Test
    public void homeCameraCapturesIntoMediaStoreAndOpensUploadAfterRecreation() {
        // Only the camera permission is granted before the home screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PolishHomeActivity> controller = Robolectric.buildActivity(PolishHomeActivity.class).setup();
        PolishHomeActivity activity = controller.get();
        // The click must set imageUri before starting capture, so EXTRA_OUTPUT and the field hold
        // the same URI.
        Intent capture = Host.click(activity, R.id.relative_layout_edit_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(activity.imageUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // "media" is the MediaStore authority installed in setUp.
        assertEquals("media", activity.imageUri.getAuthority());

        Uri output = activity.imageUri;
        // Recreation runs onSaveInstanceState and onCreate, so the new instance must restore
        // imageUri before it can handle the capture result.
        activity = controller.recreate().get();
        // The original capture intent is replayed so that Robolectric matches it to the pending
        // capture request.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(output.toString(), upload.getStringExtra("imageUri"));
    }

    @Test
    public void homeCameraOfflineToastsAndPermanentDenialShowsPermissionDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera is granted but the network is off, so the tap must end in the "check" toast.
        Host.goOffline();
        PolishHomeActivity activity = home();
        Host.click(activity, R.id.relative_layout_edit_camera);
        assertEquals(app.getString(R.string.check), ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The flag is static, shared by every instance and test, so it is reset before the denial
        // is played.
        PolishHomeActivity.permissionDenied = false;
        // A denial through Dexter must set permissionDenied and show PermissionDialog, recognised
        // here by its title.
        Host.denyPermissions(Host.click(activity, R.id.relative_layout_edit_camera));
        assertTrue(PolishHomeActivity.permissionDenied);
        assertEquals(app.getString(R.string.permission_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void homeMenuOpensGalleryMyImagesSettingsAndStore() {
        PolishHomeActivity activity = home();
        Host.click(activity, R.id.relative_layout_edit_photo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery pick is answered with a content URI, which must reach UploadActivity
        // unchanged, as a string.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        assertEquals("content://media/external/images/media/3", shadowOf(activity).getNextStartedActivity().getStringExtra("imageUri"));

        assertEquals(MyImages.class.getName(), Host.click(activity, R.id.relative_layout_my_image).getComponent().getClassName());
        assertEquals(PolishSettingsActivity.class.getName(), Host.click(activity, R.id.button_settings).getComponent().getClassName());
        Intent store = Host.click(activity, R.id.button_rate);
        assertEquals("market", store.getData().getScheme());
        // Masking with the flag checks only that bit, whatever other flags the store intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Host.goOffline();
        // When offline, My Images starts nothing and shows the "check" toast instead.
        assertEquals(null, Host.click(activity, R.id.relative_layout_my_image));
        assertEquals(app.getString(R.string.check), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSharesShowsDialogOpensSupportAndPolicy() {
        Activity activity = Robolectric.buildActivity(PolishSettingsActivity.class).setup().get();
        Intent share = Host.click(activity, R.id.button_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must begin with the app name and contain the package name.
        assertTrue(text.startsWith(app.getString(R.string.app_name)) && text.contains(app.getPackageName()));

        Host.click(activity, R.id.button_settings_dialog);
        // SettingsDialog is a plain Dialog, so it is looked up through ShadowDialog rather than
        // ShadowAlertDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent support = Host.click(activity, R.id.button_support);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("mailto", support.getData().getScheme());

        Intent policy = Host.click(activity, R.id.button_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy page opens the exact URL held in policy_url.
        assertEquals(app.getString(R.string.policy_url), policy.getDataString());
    }
}
