// Stand-in for the image-loading library's fuzzy-key memory cache (a cache wrapped with a key comparator): only what MyImages uses.
package androidx.appcompat.widget;

import java.util.Comparator;
import memorycache.MemoryCache;

public class y_2 implements MemoryCache {
    public final MemoryCache cache;
    public final Comparator<String> keyComparator;

    public y_2(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }
}
