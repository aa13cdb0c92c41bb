/*
 * On click, asks the main activity for storage permission and reacts through an anonymous
 * callback. A denial shows a toast. A grant opens the saved images screen only when a network is
 * available, and otherwise shows another toast.
 */
package app.screens;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import jp.gartenia.android.arteffect_pro.prisma.MainActivity;
import jp.gartenia.android.arteffect_pro.prisma.MyImages;
import network.NetworkUtil;
import permission.PermissionListener;

public class OpenImagesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        // Nothing starts until the callback fires, so the screen opens only after the permission
        // result is known.
        activity.requestStoragePermission(new PermissionListener() {
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(activity, "Storage Permission is necessary", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionGranted() {
                if (NetworkUtil.isNetworkAvailable(activity)){
                    activity.startActivity(new Intent(activity, MyImages.class));
                } else {
                    Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public OpenImagesClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
