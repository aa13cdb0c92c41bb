// Stand-in for the image library's CenterInside transformation: a plain marker.
package bitmap;

public class CenterInside {
}
