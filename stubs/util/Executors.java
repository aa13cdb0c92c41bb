// Stand-in for the image library's Executors: only what PhotoShareActivity uses.
package util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class Executors {
    public static final Executor MAIN_THREAD_EXECUTOR = r -> new Handler(Looper.getMainLooper()).post(r);
}
