// Stands in for the outside encoders API; holds only what proto/encoding calls.
package encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
