/*
 * Drives MainActivity through Robolectric, covering: the permission request at start and its
 * rationale retry, the exit prompt, camera capture and gallery pick handed to UploadActivity,
 * opening My Images, and the toasts shown for denied permissions and for no network. Providers are
 * installed before every test so that the camera's output URI is a writable MediaStore row. The
 * launch helper grants permissions before the activity is built. The answer helper replies to the
 * activity's oldest pending request-for-result and returns the activity started as a result.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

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
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.installProviders();
    }

    /**
     * Permissions are granted before the build because the activity checks them at start. With
     * none granted, it asks for storage and camera.
     */
    MainActivity launch(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the activity's pending request for the given code and returns the UploadActivity it opens. */
    Intent answer(Activity activity, int requestCode, Intent data) {
        // Taking the request also consumes it, so successive calls answer successive requests. The
        // request code is checked before the result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // receiveResult delivers RESULT_OK and the data to onActivityResult, and the activity that
        // call starts is then read back.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startAsksPermissionsAndBackAsksBeforeExit() {
        MainActivity activity = launch();
        assertFalse(activity.getActionBar().isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 200 is the request code of the start-up request, which asks for storage first and camera
        // second.
        assertEquals(200, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[1]);

        // Storage is marked as needing a rationale, and both permissions are then denied (-1 is
        // PERMISSION_DENIED). The activity should then show an explaining dialog whose positive
        // button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{-1, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object that still uses code 200 shows that the positive button asked
        // again instead of replaying the old request.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The exit prompt's exact text is checked, and confirming it must leave the activity
        // finishing.
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraCapturesIntoMediaStoreAndOpensUploadAfterRecreation() throws Exception {
        shadowOf(app).grantPermissions(STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.click(controller.get(), R.id.btnCamera);
        // Peeking leaves the request pending, so the recreated activity can still answer it below.
        Intent capture = shadowOf(controller.get()).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing one byte stands in for the camera app and shows that the output URI is a
        // writable MediaStore row.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(1);
        }
        // The system may recreate the activity while the camera app is in front.
        Intent upload = answer(controller.recreate().get(), 1234, null);
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The extra equals the capture URI, which shows the URI survived recreation through saved
        // state.
        assertEquals(output.toString(), upload.getStringExtra("imageUri"));
    }

    @Test
    public void galleryPickOpensUpload() {
        MainActivity activity = launch(STORAGE);
        Host.click(activity, R.id.btnGallery);
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // 101 is the gallery pick's request code. The picked URI must reach UploadActivity
        // unchanged, as a string.
        Intent upload = answer(activity, 101, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", upload.getStringExtra("imageUri"));
    }

    @Test
    public void myImagesOpensWhenAllowedAndOnline() {
        MainActivity activity = launch(STORAGE);
        // With storage granted and the network up, the tap starts MyImages directly.
        assertEquals(MyImages.class.getName(), Host.click(activity, R.id.btnMyImages).getComponent().getClassName());
    }

    @Test
    public void denialsAndOfflineStopWithToasts() {
        MainActivity activity = launch(STORAGE);
        // Only storage is granted, so the camera tap starts DexterActivity to ask, and denying
        // there must toast.
        Host.denyPermissions(Host.click(activity, R.id.btnCamera));
        assertEquals("Camera Permission is necessary for capture image", ShadowToast.getTextOfLatestToast());

        // Storage is revoked, so My Images also has to ask and then toast its own denial text.
        shadowOf(app).denyPermissions(STORAGE);
        Host.denyPermissions(Host.click(activity, R.id.btnMyImages));
        assertEquals("Storage Permission is necessary", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(STORAGE, Manifest.permission.CAMERA);
        // Both permissions are granted again so that only the missing network can stop the next
        // two taps.
        Host.goOffline();
        Host.click(activity, R.id.btnCamera);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        Host.click(activity, R.id.btnMyImages);
        // The count is four: two denial toasts and two offline toasts. This shows the second
        // offline tap raised its own toast and did not just leave the first one's text in place.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
