// Stand-in for the image-loading library's memory-cache type: only what MyImages uses.
package memorycache;

public interface MemoryCache {
}
