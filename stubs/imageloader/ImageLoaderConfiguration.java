// Stand-in for the image-loading library's ImageLoaderConfiguration: only what MyImages uses.
package imageloader;

import android.content.Context;
import decode.BaseImageDecoder;
import diskcache.UnlimitedDiskCache;
import download.BaseImageDownloader;
import java.util.concurrent.Executor;
import memorycache.MemoryCache;
import naming.FileNameGenerator;

public class ImageLoaderConfiguration {
    public final Builder builder;

    public ImageLoaderConfiguration(Builder builder, Object unused) {
        // Unlike the library's configuration, which copies each builder setting into its own
        // fields, this keeps the builder object itself.
        this.builder = builder;
    }

    public static class Builder {
        public Context context;
        public Executor taskExecutor, taskExecutorForCachedImages;
        public int threadPriority, tasksProcessingType;
        public boolean denyCacheImageMultipleSizesInMemory, customExecutor, customExecutorForCachedImages;
        public UnlimitedDiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public MemoryCache memoryCache;
        public BaseImageDownloader downloader;
        public BaseImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
