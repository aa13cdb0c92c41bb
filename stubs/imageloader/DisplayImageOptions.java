// Stand-in for the image-loading library's DisplayImageOptions: only what MyImages uses.
package imageloader;

public class DisplayImageOptions {
    public DisplayImageOptions(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
