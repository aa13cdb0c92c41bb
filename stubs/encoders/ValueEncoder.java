// Stands in for the outside encoders API; holds only what proto/encoding calls.
package encoders;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
