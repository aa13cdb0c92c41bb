// Stand-in for the image-loading library's UnlimitedDiskCache: only what MyImages uses.
package diskcache;

import java.io.File;
import naming.FileNameGenerator;

public class UnlimitedDiskCache {
    public final File cacheDir, reserveCacheDir;
    public final FileNameGenerator fileNameGenerator;

    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }
}
