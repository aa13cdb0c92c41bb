// Stand-in for the image-loading library's BaseImageDecoder: only what MyImages uses.
package decode;

public class BaseImageDecoder {
    public final boolean loggingEnabled;

    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
}
