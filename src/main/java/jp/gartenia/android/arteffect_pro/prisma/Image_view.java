/*
 * Shows one image file whose path arrives in the "name" extra, and offers share, delete and up
 * actions in the action bar. Sharing wraps the file in a FileProvider content URI and opens a
 * chooser with a store link as text. Deleting finds the image's MediaStore row by its file name
 * and removes it through the content resolver, then leaves the screen. All three actions read
 * imagePath, which is set once in onCreate.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import appcompat.ActionBar;
import appcompat.AppCompatActivity;

import java.io.File;

import jp.gartenia.android.arteffect_pro.R;

public class Image_view extends AppCompatActivity {

    public Bitmap bitmap;
    public String imagePath;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_view);

        imageView = findViewById(R.id.generated);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("View Image");
        Intent i = getIntent();
        imagePath = i.getStringExtra("name");
        Log.d("miimagename", String.valueOf(imagePath));
        if (imagePath != null) {
            // decodeFile gives null when the file cannot be decoded, and the view then shows no
            // image.
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.view_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_share:
                File file = new File(imagePath);
                if (file.exists()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    // The receiving app gets a content URI from the provider authority named in
                    // resources, not a raw file path.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getResources().getString(R.string.file_provider), file));
                    String shareBody = getString(R.string.app_name) + "\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));

                }
                // The item counts as handled even when the file is gone and nothing is shared.
                return true;
            case R.id.menu_item_delete:
                File selectedImage = new File(imagePath);
                if (selectedImage.exists()) {

                    String path = selectedImage.toString();
                    // Keeps only the name after the last slash; for example,
                    // "/storage/Pictures/App/a.jpg" gives "a.jpg".
                    String filename = path.substring(path.lastIndexOf("/")+1);

                    String[] projection = { MediaStore.Images.Media._ID };
                    String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
                    String[] selArgs = { filename };
                    // Looks up the image's row ID in external MediaStore images by matching its
                    // display name.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selArgs, null);
                    cursor.moveToFirst();//先頭にする
                    Uri imageUri = null;
                    int cnt = cursor.getCount();
                    if (cnt > 0) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        long fileId = cursor.getLong(columnIndex);
                        Uri uriTarget = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        imageUri = Uri.parse(uriTarget.toString() + "/" + fileId);
                    }
                    cursor.close();

                    if (imageUri != null) {
                        ContentResolver fileResolver = getContentResolver();
                        try {
                            // The where clause also requires the same display name, so only the
                            // matched row is removed.
                            fileResolver.delete(imageUri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] { filename });
                        }catch (Exception e) {
                            e.printStackTrace();
                            // Nothing was deleted, so the screen stays open without the "art1" toast.
                            return true;
                        }
                    }

                    // The "art1" toast and the return happen even when no media row matched.
                    Toast.makeText(this, getString(R.string.art1), Toast.LENGTH_SHORT).show();
                    // Leaves the viewer once the image has been deleted.
                    onBackPressed();
                } else {
                    // The file no longer exists, so a different toast is shown and the screen
                    // stays open.
                    Toast.makeText(this, getString(R.string.art2), Toast.LENGTH_SHORT).show();
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
