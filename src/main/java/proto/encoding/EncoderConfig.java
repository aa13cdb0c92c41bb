/*
 * Holds the encoder tables and a fallback encoder, and encodes a root object. It wraps the output
 * stream in a fresh protobuf data encoder and runs the object encoder registered for the object's
 * exact class. The builder collects registrations, and its fallback defaults to an encoder that
 * throws for any type.
 */
package proto.encoding;

import config.EncoderRegistry;
import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A runtime class to perform actual data encoding in the Protobuf format.
 */
public class EncoderConfig {

    /**
     * Builder of this class.
     */
    public static final class Builder implements EncoderRegistry {

        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, ValueEncoder<?>>
                valueEncoders = new HashMap<>();
        public ObjectEncoder<Object> fallbackEncoder = ThrowingEncoder.INSTANCE;

        @Override
        public EncoderRegistry registerEncoder(Class obj, ObjectEncoder encoder) {
            objectEncoders.put(obj, encoder);
            // Dropping any value encoder for the same class keeps each class in only one table, so
            // the object encoder is the one that applies.
            valueEncoders.remove(obj);
            return this;
        }
    }

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public EncoderConfig(
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(Object obj, OutputStream stream) throws IOException {
        ProtobufDataEncoder dataEncoder =
                new ProtobufDataEncoder(stream, objectEncoders, valueEncoders, fallbackEncoder);
        // A null root writes nothing and raises no error.
        if (obj == null) {
            return;
        }
        // The lookup uses the exact runtime class, so a subclass of a registered type finds no
        // encoder here and reaches the exception below.
        ObjectEncoder encoder = objectEncoders.get(obj.getClass());
        if (encoder != null) {
            encoder.encode(obj, dataEncoder);
            return;
        }
        throw new EncodingException("No encoder for " + obj.getClass());
    }
}
