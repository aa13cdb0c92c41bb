// Stand-in for the image library's CenterCrop transformation: a plain marker.
package bitmap;

public class CenterCrop {
}
