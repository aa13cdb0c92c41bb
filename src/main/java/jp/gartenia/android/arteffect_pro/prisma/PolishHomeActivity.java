package jp.gartenia.android.arteffect_pro.prisma;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import appcompat.AppCompatActivity;

import app.screens.MenuClickListener;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Home screen: camera, gallery, My Images, settings and the store page. Capture and pick results
 * go to UploadActivity as an "imageUri" string extra, as MainActivity's do.
 */
public class PolishHomeActivity extends AppCompatActivity {
    /**
     * The MediaStore row the camera writes into; set by CameraPermissionListener before capture.
     */
    public Uri imageUri;
    public static boolean permissionDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polish_home);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        MenuClickListener menuClickListener = new MenuClickListener(this, 0);
        findViewById(R.id.relative_layout_edit_camera).setOnClickListener(menuClickListener);
        findViewById(R.id.relative_layout_edit_photo).setOnClickListener(menuClickListener);
        findViewById(R.id.relative_layout_my_image).setOnClickListener(menuClickListener);
        findViewById(R.id.button_settings).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.button_rate).setOnClickListener(new MenuClickListener(this, 2));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity, so the capture target is kept for its result.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1234 is the capture into imageUri, 101 the gallery pick.
        Uri uri = requestCode == 1234 ? imageUri : requestCode == 101 && data != null ? data.getData() : null;
        if (uri != null) {
            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("imageUri", uri.toString());
            startActivity(intent);
        }
    }
}
