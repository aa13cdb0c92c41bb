package proto.encoding;

import encoders.EncodingException;
import encoders.ObjectEncoder;

/**
 * ObjectEncoder that throws an EncodingException for all entries it encodes.
 */
public final class ThrowingEncoder implements ObjectEncoder {

    /**
     * Default fallback of EncoderConfig.Builder: encoding any type without a registered encoder
     * fails, naming its class.
     */
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    @Override
    public final void encode(Object obj, Object ctx) {
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
