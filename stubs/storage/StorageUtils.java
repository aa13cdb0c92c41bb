// Stand-in for the image-loading library's StorageUtils: only what MyImages uses.
package storage;

import android.content.Context;
import android.os.Environment;
import java.io.File;

public class StorageUtils {
    /** The external cache dir when preferred, mounted and obtainable, else the internal one. */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
