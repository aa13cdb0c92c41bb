/*
 * Feeds a grid of image thumbnails from a list of file paths. Each cell view is inflated once and
 * given a holder that caches its image view, and is then reused. On every bind, the path at that
 * position is turned into a file URI and loaded into the thumbnail by Picasso.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import jp.gartenia.android.arteffect_pro.R;

public class GalleryAdapter extends BaseAdapter {
    public LayoutInflater inflater;

    /**
     * The constructor replaces this list with the caller's list, which is kept by reference, so
     * the caller's later changes to it show up once the adapter is notified.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();


    @SuppressLint("WrongConstant")
    public GalleryAdapter(Context c, ArrayList<String> imagePaths) {
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, so inflation and the view lookup
        // happen only for new cells.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_gallery_grid, null);
            holder.thumbnail = convertView.findViewById(R.id.grid_item);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        Log.d("filepath",(imagePaths.get(position)));
        Picasso picasso = Picasso.get();
        File file = new File(imagePaths.get(position));
        Uri uri = Uri.fromFile(file);
        picasso.load(uri).into(holder.thumbnail, null);
        return convertView;
    }

    public class ViewHolder {
        public ImageView thumbnail;
    }
}
