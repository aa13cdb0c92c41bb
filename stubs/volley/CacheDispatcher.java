// Stand-in for the HTTP request-queue library's CacheDispatcher: delivers fresh cached replies, passes the rest to the network queue.
package volley;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

import toolbox.DiskBasedCache;

public class CacheDispatcher extends Thread {
    public volatile boolean quit;
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;
    private final DiskBasedCache cache;
    private final Handler delivery;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
            DiskBasedCache cache, Handler delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        try {
            while (!quit) {
                // Unlike Volley, this has no cancel check, no soft-expiry refresh and no merging
                // of duplicate in-flight requests, so a stale entry is simply fetched again.
                Request<?> request = cacheQueue.take();
                Runnable done = null;
                try {
                    byte[] data = cache.get(request.url);
                    if (data != null) {
                        done = request.parsed(data);
                    }
                } catch (Exception e) {
                    // An unreadable entry counts as a miss.
                }
                if (done != null) {
                    delivery.post(done);
                } else {
                    networkQueue.put(request);
                }
            }
        } catch (InterruptedException e) {
        }
    }
}
