// Stand-in for the image-loading library's BaseImageDownloader: only what MyImages uses.
package download;

import android.content.Context;

public class BaseImageDownloader {
    public final Context context;

    public BaseImageDownloader(Context context) {
        this.context = context;
    }
}
