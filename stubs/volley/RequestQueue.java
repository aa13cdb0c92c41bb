// Stand-in for the HTTP request-queue library's RequestQueue: only what MyApp uses.
package volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import toolbox.BasicNetwork;
import toolbox.DiskBasedCache;

public class RequestQueue {
    public CacheDispatcher cacheDispatcher;
    public final NetworkDispatcher[] dispatchers = new NetworkDispatcher[4];
    /**
     * These queues are first in, first out, whereas Volley's are priority queues ordered by
     * priority and then by sequence number.
     */
    public final BlockingQueue<Request<?>> cacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();
    public final DiskBasedCache cache;
    public final BasicNetwork network;
    public final Handler delivery = new Handler(Looper.getMainLooper());
    public final Set<Request<?>> currentRequests = new HashSet<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public RequestQueue(DiskBasedCache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }
}
