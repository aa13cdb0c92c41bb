// Stand-in for the image-loading library's fuzzy-key memory cache (a cache wrapped with a key comparator): only what MyImages uses.
package memorycache;

import java.util.Comparator;

public class FuzzyKeyMemoryCache implements MemoryCache {
    public final MemoryCache cache;
    public final Comparator<String> keyComparator;

    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }
}
