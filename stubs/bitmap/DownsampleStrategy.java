// Stand-in for the image library's DownsampleStrategy: only the constants PhotoShareActivity uses.
package bitmap;

public enum DownsampleStrategy {
    CENTER_OUTSIDE, CENTER_INSIDE, FIT_CENTER
}
