// Stand-in for the image library's BaseRequestOptions: only what PhotoShareActivity uses.
package request;

import bitmap.DownsampleStrategy;

public class BaseRequestOptions {
    public int fields;
    public boolean isTransformationAllowed = true, isScaleOnlyOrNoTransform;
    public DownsampleStrategy downsampleStrategy;
    public Object transformation;

    public static boolean isSet(int fields, int flag) {
        return (fields & flag) != 0;
    }

    /**
     * Unlike the library, this only stores both values and sets one flag.
     */
    public BaseRequestOptions optionalTransform(DownsampleStrategy strategy, Object transformation) {
        downsampleStrategy = strategy;
        this.transformation = transformation;
        fields |= 2048;
        return this;
    }
}
