/*
 * A single click handler shared by several buttons: the integer kind picks the behaviour, and the
 * target is cast to the activity that kind expects. Kind 0 routes home-screen buttons by view id.
 * The camera button requests the camera permission through Dexter, the photo button opens the
 * system content picker for images, and the my-images button opens the saved images screen when a
 * network is available. Kind 1 opens settings, kind 2 opens the store page, and any other kind
 * returns from the share screen to the home screen.
 */
package app.screens;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;

import jp.gartenia.android.arteffect_pro.R;
import jp.gartenia.android.arteffect_pro.prisma.MyImages;
import jp.gartenia.android.arteffect_pro.prisma.PhotoShareActivity;
import jp.gartenia.android.arteffect_pro.prisma.PolishHomeActivity;
import jp.gartenia.android.arteffect_pro.prisma.PolishSettingsActivity;
import network.NetworkUtil;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Stored as Object because two activity types are accepted; each branch casts it back, so a
     * kind must be paired with the matching activity type or the cast fails.
     */
    public final Object target;
    public final int kind;

    public MenuClickListener(PolishHomeActivity activity, int kind) {
        this.kind = kind; this.target = activity;
    }
    public MenuClickListener(PhotoShareActivity activity) {
        // Kind 3 falls into the default branch of onClick.
        kind = 3; this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    PolishHomeActivity activity = (PolishHomeActivity) target;
                    switch (v.getId()) {
                        case R.id.relative_layout_edit_camera:
                            {
                                String[] permissions = {Manifest.permission.CAMERA};
                                // The listener receives the grant result, the error listener shows
                                // a toast if Dexter itself fails, and onSameThread delivers these
                                // callbacks on the calling thread.
                                Dexter.withContext(activity).withPermissions(permissions)
                                        .withListener(new CameraPermissionListener(activity))
                                        .withErrorListener(new PermissionErrorToaster(activity, 1))
                                        .onSameThread().check();
                                break;
                            }
                        case R.id.relative_layout_edit_photo:
                            {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                // The picked image comes back to the activity's onActivityResult
                                // with request code 101.
                                activity.startActivityForResult(intent, 101);
                                break;
                            }
                        case R.id.relative_layout_my_image:
                            if (NetworkUtil.isNetworkAvailable(activity)) {
                                activity.startActivity(new Intent(activity, MyImages.class));
                                break;
                            }
                            Toast.makeText(activity, activity.getString(R.string.check), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1:
                {
                    PolishHomeActivity activity = (PolishHomeActivity) target;
                    activity.startActivity(new Intent(activity, PolishSettingsActivity.class));
                }
                break;
            case 2:
                {
                    PolishHomeActivity activity = (PolishHomeActivity) target;
                    Uri uri = Uri.parse("market://details?id=com.example.arteffect_pro");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The new-task flag lets the market: link open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
            default:
                {
                    PhotoShareActivity activity = (PhotoShareActivity) target;
                    Intent intent = new Intent(activity, PolishHomeActivity.class);
                    // CLEAR_TOP finishes any screens above an existing home screen instance, and
                    // finish closes this share screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
