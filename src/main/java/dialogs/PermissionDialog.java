/*
 * Builds and shows, in one chained call, an alert asking the user to grant the camera permission
 * from the system settings. The positive button opens the settings page for this app's own
 * package. The negative button has a null listener, so it only closes the alert.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Explains that the camera permission is needed; its positive button opens the app's details page
 * in the system settings.
 */
public class PermissionDialog {
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app-details settings action reads which app to show from a
                        // "package:" URI, built here from this activity's own package name.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
