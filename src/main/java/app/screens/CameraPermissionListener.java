/*
 * Handles the outcome of a camera permission request made through the Dexter library on behalf of
 * the home activity. If every requested permission is granted and a network is available, it
 * reserves an empty row in the shared image store, stores that row's URI on the activity, and
 * opens the system camera to write the photo there. Without a network it shows a short toast
 * instead. Separately, if any permission is permanently denied, it sets a static flag on the home
 * activity and shows a dialog.
 */
package app.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import dialogs.PermissionDialog;
import jp.gartenia.android.arteffect_pro.R;
import jp.gartenia.android.arteffect_pro.prisma.PolishHomeActivity;
import network.NetworkUtil;

public class CameraPermissionListener implements MultiplePermissionsListener {
    public final PolishHomeActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            if (NetworkUtil.isNetworkAvailable(activity)){
                try {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

                    // The URI is kept in the activity's field because the camera is told, through
                    // EXTRA_OUTPUT, to write the full photo into this row rather than return it as
                    // intent data.
                    activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                    activity.startActivityForResult(cameraIntent, 1234);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.check), Toast.LENGTH_SHORT).show();
            }
        }

        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            PolishHomeActivity.permissionDenied = true;

            PermissionDialog.show(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues the request without showing any rationale, so the system prompt appears again.
        permissionToken.continuePermissionRequest();
    }

    public CameraPermissionListener(PolishHomeActivity activity) {
        this.activity = activity;
    }
}
