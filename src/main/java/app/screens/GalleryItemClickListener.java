/*
 * Opens a tapped gallery image in a separate viewer screen, passing the image's file path under
 * the extra key "name".
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import jp.gartenia.android.arteffect_pro.prisma.Image_view;
import jp.gartenia.android.arteffect_pro.prisma.MyImages;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final MyImages activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putString("name", activity.getImagePaths().get(position));

        Log.d("fname1", activity.getImagePaths().get(position));
        Log.d("fname1", activity.getImagePaths().get(position));


        Intent i = new Intent(activity, Image_view.class);
        // The click position indexes the activity's path list directly, so that list must be in
        // the same order as the list backing the grid.
        i.putExtra("name",activity.getImagePaths().get(position));
        Log.d("miimagename", activity.getImagePaths().get(position));
        activity.startActivity(i);
    }

    public GalleryItemClickListener(MyImages activity) {
        this.activity = activity;
    }
}
