// Stand-in for the HTTP request-queue library's DiskBasedCache: one file per URL, fresh for a minute after writing.
package toolbox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DiskBasedCache {
    private static final long TTL_MS = 60_000;
    private final File dir;

    public DiskBasedCache(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    // Returns null when there is no fresh entry (a missing file's lastModified is 0).
    public byte[] get(String key) throws IOException {
        File f = file(key);
        return System.currentTimeMillis() - f.lastModified() < TTL_MS ? Files.readAllBytes(f.toPath()) : null;
    }

    public void put(String key, byte[] data) {
        try {
            dir.mkdirs();
            Files.write(file(key).toPath(), data);
        } catch (IOException e) {
            // A reply that cannot be cached is still delivered.
        }
    }
}
