/*
 * Exercises MyImages, the grid of images saved in the app's Pictures folder, and Image_view, the
 * single-image screen opened from it with a file path in the "name" extra. Images are written
 * through Host.saveImage, so each one is both a MediaStore row and a file in that folder. The
 * tests check ordering against the folder listing, thumbnails, refresh on resume, the empty state,
 * tapping, sharing through the file provider, and deleting the file together with its row.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import jp.gartenia.android.arteffect_pro.Host;
import jp.gartenia.android.arteffect_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyImagesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.installProviders();
    }

    /**
     * Collects the adapter's items in position order, which are the paths the grid was given,
     * independent of which child views exist.
     */
    List<Object> shown(GridView grid) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(grid.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Image_view is started with a plain file path in "name", not a content URI.
     */
    Image_view view(File file) {
        return Robolectric.buildActivity(Image_view.class, new Intent().putExtra("name", file.getPath())).setup().get();
    }

    @Test
    public void gridShowsSavedImagesReversedWithThumbnailsAndRefreshesOnResume() throws Exception {
        Host.saveImage("a.png");
        Host.saveImage("b.png");
        ActivityController<MyImages> controller = Robolectric.buildActivity(MyImages.class).setup();
        GridView grid = controller.get().findViewById(R.id.gridView1);
        List<Object> listing = new ArrayList<>();
        // The expected order is the folder's own listing reversed. For example, a listing of [a,
        // b] must be shown as [b, a].
        for (File file : Host.picturesFolder().listFiles()) {
            listing.add(file.getAbsolutePath());
        }
        Collections.reverse(listing);
        assertEquals(listing, shown(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Thumbnails may arrive after setup, so the test waits until both children exist and the
        // second child's image has a drawable.
        assertTrue(Host.await(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.grid_item)).getDrawable() != null));

        Host.saveImage("c.png");
        // A pause and resume must rebuild the list from the folder, so the third saved image
        // appears without recreating the activity.
        controller.pause().resume();
        assertEquals(3, shown(grid).size());
    }

    @Test
    public void emptyFolderShowsEmptyViewAndUpFinishes() {
        MyImages activity = Robolectric.buildActivity(MyImages.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        // With nothing saved, the empty view is shown and the grid is gone rather than merely
        // empty.
        assertEquals(View.GONE, activity.findViewById(R.id.gridView1).getVisibility());
        // The Up item (android.R.id.home) must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOpensImageViewWithThatPath() throws Exception {
        Host.saveImage("a.png");
        Host.saveImage("b.png");
        MyImages activity = Robolectric.buildActivity(MyImages.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        // Clicks the second item, at position 1.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Image_view.class.getName(), opened.getComponent().getClassName());
        // The extra carries the adapter item unchanged, so Image_view receives the absolute path
        // that the grid lists.
        assertEquals(grid.getAdapter().getItem(1), opened.getStringExtra("name"));
    }

    @Test
    public void imageViewShowsSharesAndDeletes() throws Exception {
        File file = Host.saveImage("x.png");
        Image_view activity = view(file);
        assertNotNull(((ImageView) activity.findViewById(R.id.generated)).getDrawable());

        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // Sharing goes through a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's file provider authority.
        assertEquals(app.getString(R.string.file_provider), stream.getAuthority());

        shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
        // Delete must remove the file and also the MediaStore row whose display name is "x.png".
        assertFalse(file.exists());
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{"x.png"}, null)) {
            assertEquals(0, rows.getCount());
        }
        // art1 is the toast after a successful delete, and the screen then finishes.
        assertEquals(app.getString(R.string.art1), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageViewOfMissingFileToastsAndUpFinishes() {
        Image_view activity = view(new File(Host.picturesFolder(), "gone.png"));
        shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
        // Deleting a file that does not exist toasts art2 and keeps the screen open until Up is
        // pressed.
        assertEquals(app.getString(R.string.art2), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
