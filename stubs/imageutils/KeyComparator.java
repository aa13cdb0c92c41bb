// Stand-in for the image-loading library's memory-cache key comparator: compares keys without their "_size" suffix.
package imageutils;

import java.util.Comparator;

public class KeyComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return uri(a).compareTo(uri(b));
    }

    private static String uri(String key) {
        int i = key.lastIndexOf('_');
        return i < 0 ? key : key.substring(0, i);
    }
}
