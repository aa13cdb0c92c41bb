// Stand-in for the image library's FitCenter transformation: a plain marker.
package bitmap;

public class FitCenter {
}
