// Stand-in for the image-loading library's LruMemoryCache: only what MyImages uses.
package memorycache;

public class LruMemoryCache implements MemoryCache {
    public final int maxSize;

    public LruMemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
