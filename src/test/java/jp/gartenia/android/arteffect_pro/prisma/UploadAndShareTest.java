/*
 * Drives the upload and share screens under Robolectric. UploadActivity gets an image URI from the
 * media provider and must save a JPEG in the pictures folder, store its path under
 * "saved_file_string" in the "QUSHOT" preferences, and start PhotoShareActivity. share() fakes
 * that hand-off by writing the path itself, and the share tests check the intents that Host.click
 * returns.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import jp.gartenia.android.arteffect_pro.Host;
import jp.gartenia.android.arteffect_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UploadAndShareTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.installProviders();
    }

    PhotoShareActivity share(File saved) {
        // apply() updates the in-memory preferences at once, so the activity built on the next
        // line already reads this path.
        app.getSharedPreferences("QUSHOT", 0).edit().putString("saved_file_string", saved.getPath()).apply();
        // setup() runs create, start, post-create, resume and visible, so the views exist before
        // any click.
        return Robolectric.buildActivity(PhotoShareActivity.class).setup().get();
    }

    @Test
    public void uploadSavesJpegInPicturesAndOpensShare() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        Uri captured = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Host.writeImage(captured);

        Activity upload = Robolectric.buildActivity(UploadActivity.class,
                new Intent().putExtra("imageUri", captured.toString())).setup().get();
        File saved = new File(app.getSharedPreferences("QUSHOT", 0).getString("saved_file_string", ""));
        assertEquals(Host.picturesFolder(), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // JPEG data begins with the start-of-image marker FF D8, so these two bytes check the
        // saved format itself rather than the file name.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void sharePreviewsOpensAndSharesTheSavedImage() throws Exception {
        File saved = Host.saveImage("saved.png");
        PhotoShareActivity activity = share(saved);
        ImageView preview = activity.findViewById(R.id.image_view_preview);
        // The preview drawable is set through the image loader, which need not finish during
        // setup, so the test waits for it with Host.await rather than asserting at once.
        assertTrue(Host.await(() -> preview.getDrawable() != null));

        Intent view = Host.click(activity, R.id.image_view_preview);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This is a content URI rather than a file path, and reading it back through the resolver
        // below must give exactly the saved file's bytes.
        assertEquals("content", view.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }

        Intent chooser = Host.click(activity, R.id.linear_layout_share_more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent in EXTRA_INTENT, and the stream it shares must be the
        // same URI the viewer received.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // An interrupted permission request delivers empty results.
        activity.onRequestPermissionsResult(52, new String[0], new int[0]);
    }

    @Test
    public void homeAndClearGoHomeOnTopAndBackFinishes() throws Exception {
        File saved = Host.saveImage("saved.png");
        for (int id : new int[]{R.id.imageViewHome, R.id.clear_button2}) {
            PhotoShareActivity activity = share(saved);
            Intent home = Host.click(activity, id);
            assertEquals(PolishHomeActivity.class.getName(), home.getComponent().getClassName());
            // Masking with the flag checks that CLEAR_TOP is set while ignoring any other flags on
            // the intent.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            assertTrue(activity.isFinishing());
        }
        PhotoShareActivity activity = share(saved);
        Host.click(activity, R.id.imageViewBack);
        assertTrue(activity.isFinishing());
    }
}
