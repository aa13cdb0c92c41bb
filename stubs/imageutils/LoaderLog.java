// Stand-in for the image-loading library's logger: only what MyImages uses.
package imageutils;

import android.util.Log;

public class LoaderLog {
    public static boolean writeDebugLogs;

    public static void log(int priority, Throwable t, String message, Object... args) {
        if (args.length > 0) message = String.format(message, args);
        if (t != null) message += "\n" + Log.getStackTraceString(t);
        Log.println(priority, "ImageLoader", message);
    }
}
