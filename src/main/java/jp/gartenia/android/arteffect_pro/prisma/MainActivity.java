/*
 * Start screen with camera, gallery and saved-images buttons. On launch it checks both storage and
 * camera permissions and asks for both in one request with code 200. If the user refuses and the
 * system says a rationale should be shown, a dialog offers to ask again. The camera path asks for
 * storage, then camera, then checks for a network, and captures into a new MediaStore row with
 * code 1234. The gallery path asks for storage and opens a picker with code 101. Both results send
 * the image URI as the "imageUri" extra to UploadActivity. Back presses need confirmation.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appcompat.AppCompatActivity;

import network.NetworkUtil;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import permission.PermissionListener;
import permission.PermissionRequest;

import app.screens.OpenImagesClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import jp.gartenia.android.arteffect_pro.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    public static final int NO_FLAGS = 0;
    public Button cameraButton;
    public Button galleryButton;
    /**
     * The URI the camera writes into. It is set just before capture starts, kept across
     * recreation, and read when the 1234 result arrives.
     */
    public Uri imageUri;
    public Button myImagesButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            // Brings back the capture target when the activity is recreated while the camera app
            // is open.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        getSupportActionBar().hide();
        cameraButton = findViewById(R.id.btnCamera);
        galleryButton = findViewById(R.id.btnGallery);
        myImagesButton = findViewById(R.id.btnMyImages);
        RelativeLayout mainLayout = findViewById(R.id.main);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        myImagesButton.setOnClickListener(this);
        myImagesButton.setOnClickListener(new OpenImagesClickListener (this));

        // True only when storage and camera are both granted; missing either one triggers the
        // request for both.
        boolean result = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

        if (!result) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                    200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Indexes follow the order of the requested array: 0 is storage and 1 is
                    // camera.
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!StoragePermission || !CameraPermission) {
                        // When the system says no rationale should be shown, for example after
                        // "don't ask again", the refusal is left as is with no dialog.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks again with the same code, so the answer comes back
                                    // through this same method.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                                            200);
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage("You Need To Allow Access To External Storage The Permissions")
                                    .setPositiveButton("OK", listener)
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Asks only for storage write access. The outcome goes to the given listener through its
     * granted or denied callback.
     */
    public final void requestStoragePermission(PermissionListener listener) {
        PermissionRequest.Builder permissionsBuilder = new PermissionRequest.Builder(this);
        permissionsBuilder.listener = listener;
        permissionsBuilder.permissions = new ArrayList<>(Arrays.asList(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ));
        new PermissionRequest(permissionsBuilder, null).check();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera may outlive this activity, so the capture target is kept for its result.
        super.onSaveInstanceState(outState);
        // The camera may outlive this activity, so the capture target is kept for its result.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results skip both cases and go straight to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(this, UploadActivity.class);
                    // Relies on imageUri having been set by the camera flow or restored from saved
                    // state.
                    intent.putExtra("imageUri", imageUri.toString());
                    startActivity(intent);
                    break;
                case 101:
                    if (resultCode == RESULT_OK) {
                        if (data == null || data.getData() == null) {
                            // A result with no intent or no data URI raises a NullPointerException
                            // here.
                            throw null;
                        }
                        Uri selectedImage = data.getData();
                        Log.d("TAG", "The interstitial wasn't loaded yet.");

                        if (selectedImage != null) {
                            Intent uploadIntent = new Intent(this, UploadActivity.class);
                            // The picked URI goes as a string under the same "imageUri" key as the
                            // camera path, so UploadActivity reads one key.
                            uploadIntent.putExtra("imageUri", selectedImage.toString());
                            Log.d("imageuri", selectedImage.toString());
                            startActivity(uploadIntent);
                        }
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick Yes or
        // No.
        alertDialog.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnCamera:
                // Storage is asked first, and camera is asked only inside the storage-granted
                // callback, so capture needs both.
                PermissionListener storagePermissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionListener cameraPermission = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Without a network, no capture starts and only a toast is shown.
                                if (NetworkUtil.isNetworkAvailable(MainActivity.this)){
                                    try {
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                                        // Inserting a titled row gives a content URI for the
                                        // camera to write the full image into. The URI is kept in
                                        // the field for the result handler.
                                        imageUri = getContentResolver().insert(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, 1234);
                                    } catch (Exception e) {
                                        // Any failure, such as no app that handles image capture,
                                        // is only logged, and the user sees nothing.
                                        e.printStackTrace();
                                    }
                                }else {
                                    Toast.makeText(MainActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(MainActivity.this, "Camera Permission is necessary for capture image", Toast.LENGTH_SHORT).show();
                            }
                        };

                        PermissionRequest.Builder cameraBuilder = new PermissionRequest.Builder(MainActivity.this);
                        cameraBuilder.listener = cameraPermission;
                        cameraBuilder.permissions = new ArrayList<>(Arrays.asList(android.Manifest.permission.CAMERA));
                        new PermissionRequest(cameraBuilder, null).check();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(MainActivity.this, "Storage Permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };
                requestStoragePermission(storagePermissionListener);
                break;

            case R.id.btnGallery:
                PermissionListener storagePermissionListener2 = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Lets any content picker return a single image URI, handled under code
                        // 101.
                        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, 101);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(MainActivity.this, "Storage Permission is necessary", Toast.LENGTH_SHORT).show();
                    }
                };
                requestStoragePermission(storagePermissionListener2);
                break;

            case R.id.btnMyImages:
                Intent intent = new Intent(this, MyImages.class);
                startActivity(intent);
                break;
        }
    }

}
