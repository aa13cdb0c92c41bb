/*
 * Copies the image whose URI string arrives in the intent into a new MediaStore image row, records
 * where that file lands on disk, and hands off to the share screen. All the work runs in onCreate,
 * in this order: decode the source, insert a row, compress into it, save the path in preferences,
 * start the next activity and finish. When opening or closing either stream throws, the exception
 * message is toasted and the activity closes without recording a path or opening the share screen.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import appcompat.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Saves the image named by the "imageUri" extra as a JPEG in public Pictures/<app_name2>, the
 * folder MyImages lists, records its path under "QUSHOT"/"saved_file_string", and opens
 * PhotoShareActivity.
 */
public class UploadActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = getString(R.string.app_name2);
        // The name is "IMG_" followed by the current time in milliseconds and ".jpg", so saves
        // made at different milliseconds get different display names.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        // Display name and relative path, so Image_view's delete finds the row by name.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The row's relative path is Pictures/<folder>, the same folder the absolute path below is
        // assembled from.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
        ContentResolver resolver = getContentResolver();
        try (InputStream in = resolver.openInputStream(Uri.parse(getIntent().getStringExtra("imageUri")))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(row)) {
                // The image is always re-encoded as JPEG at quality 95, so a PNG source is also
                // stored as JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The path is rebuilt from the public Pictures directory, the folder and the display name,
        // not read back from the inserted row.
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), name);
        // Only the latest save is kept, because each run overwrites the single "saved_file_string"
        // key.
        getSharedPreferences("QUSHOT", MODE_PRIVATE).edit().putString("saved_file_string", file.getAbsolutePath()).apply();
        startActivity(new Intent(this, PhotoShareActivity.class));
        // Finishing removes this screen from the back stack, so back from the share screen does
        // not return here.
        finish();
    }
}
