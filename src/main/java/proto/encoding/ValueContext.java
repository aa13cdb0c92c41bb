/*
 * Lets a value encoder write exactly one primitive value for the field the data encoder is
 * currently handling. Before each call, the data encoder sets the field and skipDefault and clears
 * valueWritten. The first add forwards to the encoder with those settings, and any second add
 * throws.
 */
package proto.encoding;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

import java.io.IOException;

public class ValueContext implements ValueEncoderContext {
    public final ProtobufDataEncoder encoder;
    public boolean valueWritten = false;
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;

    public ValueContext(ProtobufDataEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        if (valueWritten) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        valueWritten = true;
        // Goes through the full dispatch in encodeValue, so an empty string is skipped when
        // defaults are skipped.
        encoder.encodeValue(fieldDescriptor, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        if (valueWritten) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        valueWritten = true;
        encoder.encodeInt(fieldDescriptor, value ? 1 : 0, skipDefault);
        return this;
    }
}
