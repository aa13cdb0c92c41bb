// Stand-in for the HTTP request-queue library's NetworkDispatcher: fetches, caches and delivers replies.
package volley;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

import toolbox.BasicNetwork;
import toolbox.DiskBasedCache;

public class NetworkDispatcher extends Thread {
    public volatile boolean quit;
    private final BlockingQueue<Request<?>> queue;
    private final BasicNetwork network;
    private final DiskBasedCache cache;
    private final Handler delivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, BasicNetwork network, DiskBasedCache cache,
            Handler delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        // Any interrupt ends this thread, even when quit is false, whereas Volley's dispatcher
        // keeps running unless quit() was called.
        try {
            while (!quit) {
                Request<?> request = queue.take();
                Runnable done;
                try {
                    byte[] data = network.performRequest(request.url);
                    done = request.parsed(data);
                    if (request.shouldCache) {
                        cache.put(request.url, data);
                    }
                } catch (Exception e) {
                    done = request.failed(e);
                }
                delivery.post(done);
            }
        } catch (InterruptedException e) {
        }
    }
}
