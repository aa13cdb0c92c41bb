// Stands in for the outside encoders API; holds only what proto/encoding calls.
package encoders;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
