// Stand-in for the image library's ViewTarget: holds the ImageView a result is set on.
package target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ViewTarget {
    public final ImageView view;

    public ViewTarget(ImageView view) {
        this.view = view;
    }

    public abstract void setResource(Bitmap bitmap);
}
