// Stand-in for the image-loading library's DefaultConfigurationFactory: only what MyImages uses.
package imageloader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultConfigurationFactory {
    /** A fixed pool; the processing type is not used. */
    public static Executor createExecutor(int poolSize, int threadPriority, int tasksProcessingType) {
        return Executors.newFixedThreadPool(poolSize, new DefaultThreadFactory(threadPriority, "uil-pool-"));
    }

    /** Daemon threads named prefix + number, at the given priority. */
    public static class DefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger number = new AtomicInteger(1);
        private final int priority;
        private final String prefix;

        public DefaultThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + number.getAndIncrement());
            t.setDaemon(true);
            t.setPriority(priority);
            return t;
        }
    }
}
