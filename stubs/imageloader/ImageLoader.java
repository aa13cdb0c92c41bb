// Stand-in for the image-loading library's ImageLoader: only what MyImages uses.
package imageloader;

public class ImageLoader {
    public static volatile ImageLoader instance;
    public ImageLoaderConfiguration configuration;
}
