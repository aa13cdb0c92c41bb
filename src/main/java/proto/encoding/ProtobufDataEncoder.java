/*
 * Writes objects to a stream in protocol buffer wire format. encodeValue picks the wire type from
 * the value's type: strings and byte arrays become length-delimited fields, doubles and floats
 * fixed little-endian words, and other numbers and booleans varints. Collections become repeated
 * fields and maps repeated key-value entry messages. Any other object goes to a registered object
 * encoder, then a value encoder through the shared value context, then enum handling, then the
 * fallback. Nested messages are encoded twice, first into a counting stream to learn their length,
 * so the out field is swapped and restored around each measurement.
 */
package proto.encoding;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ObjectEncoderContext that encodes proto buffer wire format.
 */
public final class ProtobufDataEncoder implements ObjectEncoderContext {

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    /**
     * Strings are written as UTF-8 bytes, the wire format's text encoding.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public OutputStream out;

    /**
     * The wire format stores fixed-width doubles and floats in little-endian order.
     */
    public static ByteBuffer allocateLittleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Map entries are written as nested messages with the key as field 1 and the value as field 2,
     * which is how protobuf maps are laid out.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;

    public static final FieldDescriptor VALUE_DESCRIPTOR;

    static {
        Annotation keyConfig = new ProtobufConfig(1, Protobuf.IntEncoding.DEFAULT);
        Map<Class<?>, Object> keyProperties = new HashMap<>();
        keyProperties.put(keyConfig.annotationType(), keyConfig);
        KEY_DESCRIPTOR = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)), null);

        Annotation valueConfig = new ProtobufConfig(2, Protobuf.IntEncoding.DEFAULT);
        Map<Class<?>, Object> valueProperties = new HashMap<>();
        valueProperties.put(valueConfig.annotationType(), valueConfig);
        VALUE_DESCRIPTOR = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)), null);
    }

    @SuppressWarnings("unchecked")
    public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER =
            (obj, ctx) -> {
                ctx.add(KEY_DESCRIPTOR, obj.getKey());
                ctx.add(VALUE_DESCRIPTOR, obj.getValue());
            };

    public ProtobufDataEncoder(
            OutputStream out,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return encodeValue(field, value, true);
    }

    /**
     * Returns without writing for null. With skipDefault set, empty strings, empty byte arrays,
     * empty nested messages, zero numbers and false are omitted, as proto3 does for default
     * values. The Double and Float checks must stay ahead of the general Number check, which would
     * otherwise write them as truncated varints.
     */
    public ObjectEncoderContext encodeValue(
            FieldDescriptor field, Object value, boolean skipDefault)
            throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            // The key is the tag shifted left three bits plus wire type 2, meaning
            // length-delimited; tag 3 gives 26.
            writeVarint32((getTag(field) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            // The length is the UTF-8 byte count, which is larger than the char count for
            // non-ASCII text.
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                // Each element is written as its own field under the same tag. skipDefault is off,
                // so zero or empty elements still appear, but the first check still drops null
                // elements.
                encodeValue(field, item, false);
            }
            return this;
        } else if (value instanceof Map) {
            @SuppressWarnings("unchecked") Map<Object, Object> map = (Map<Object, Object>) value;
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                // skipDefault is off, so an entry whose key and value are both defaults is still
                // written, as a zero-length message.
                encodeNested(MAP_ENTRY_ENCODER, field, entry, false);
            }
            return this;
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            // Negative zero compares equal to 0, so it is skipped too; NaN is not equal to 0 and
            // is written.
            if (skipDefault && doubleValue == 0) {
                return this;
            }
            // Wire type 1 is a fixed 64-bit field.
            writeVarint32((getTag(field) << 3) | 1);
            out.write(allocateLittleEndian(Double.SIZE / Byte.SIZE).putDouble(doubleValue).array());
            return this;
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (skipDefault && floatValue == 0) {
                return this;
            }
            // Wire type 5 is a fixed 32-bit field.
            writeVarint32((getTag(field) << 3) | 5);
            out.write(allocateLittleEndian(Float.SIZE / Byte.SIZE).putFloat(floatValue).array());
            return this;
        } else if (value instanceof Number) {
            // Integers of any width are widened to long, so a negative Integer becomes a ten-byte
            // varint.
            encodeLong(field, ((Number) value).longValue(), skipDefault);
            return this;
        } else if (value instanceof Boolean) {
            encodeInt(field, (Boolean) value ? 1 : 0, skipDefault);
            return this;
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return this;
            }
            writeVarint32((getTag(field) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        }

        // Registered object encoders are checked before enum handling, so a registration for an
        // enum class takes precedence; the lookup is by exact class.
        ObjectEncoder objectEncoder = objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            encodeNested(objectEncoder, field, value, skipDefault);
            return this;
        }

        ValueEncoder valueEncoder = valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            // The single shared value context is reset before each use, which lets it reject a
            // second write within the same value encoder call.
            valueContext.valueWritten = false;
            valueContext.fieldDescriptor = field;
            valueContext.skipDefault = skipDefault;
            valueEncoder.encode(value, valueContext);
            return this;
        }
        if (value instanceof ProtoEnum) {
            // Protobuf enums write their declared number and plain enums their ordinal, both as
            // varints with zero omitted.
            encodeInt(field, ((ProtoEnum) value).getNumber(), true);
            return this;
        }
        if (value instanceof Enum) {
            encodeInt(field, ((Enum<?>) value).ordinal(), true);
            return this;
        }
        encodeNested(fallbackEncoder, field, value, skipDefault);
        return this;
    }

    /**
     * Writes a varint field with wire type 0, so the key is just the shifted tag. A negative value
     * such as -1 passes through writeVarint32 as five bytes: ff ff ff ff 0f.
     */
    public ProtobufDataEncoder encodeInt(FieldDescriptor field, int value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        ProtobufConfig protobuf = (ProtobufConfig) getProtobufConfig(field);
        writeVarint32(protobuf.tag << 3);
        writeVarint32(value);
        return this;
    }

    /**
     * Works like encodeInt but writes a 64-bit varint, so -1 takes ten bytes.
     */
    public ProtobufDataEncoder encodeLong(FieldDescriptor field, long value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        ProtobufConfig protobuf = (ProtobufConfig) getProtobufConfig(field);
        writeVarint32(protobuf.tag << 3);
        writeVarint64(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return encodeLong(field, value, true);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return encodeInt(field, value, true);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return encodeInt(field, value ? 1 : 0, true);
    }

    /**
     * Runs the encoder once against a counting stream to learn the message length, then writes the
     * key, the length and the message for real, so the encoder must produce the same bytes on both
     * runs. For example, a 5-byte nested message at tag 2 is written as 0x12, 0x05, then the 5
     * bytes.
     */
    public final <T> ProtobufDataEncoder encodeNested(ObjectEncoder<T> encoder,
                                                      FieldDescriptor field, T value, boolean skipDefault)
            throws IOException {
        long size;
        try (CountingOutputStream countingStream = new CountingOutputStream()) {
            final OutputStream actualOutputStream = out;
            out = countingStream;
            try {
                encoder.encode(value, this);
            } finally {
                // Restored in finally so an exception during measurement does not leave later
                // writes going to the counter.
                out = actualOutputStream;
            }
            size = countingStream.byteCount;
        }
        // An empty nested message is omitted when defaults are skipped.
        if (skipDefault && size == 0) {
            return this;
        }
        writeVarint32((getTag(field) << 3) | 2);
        writeVarint64(size);
        encoder.encode(value, this);
        return this;
    }

    public static Protobuf getProtobufConfig(FieldDescriptor field) {
        // Properties are keyed by annotation type, and a field without a Protobuf entry cannot be
        // encoded.
        Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf;
    }

    public static int getTag(FieldDescriptor field) {
        return ((ProtobufConfig) getProtobufConfig(field)).tag;
    }

    public final ValueContext valueContext = new ValueContext(this);

    /**
     * Emits seven bits per byte, low bits first, with the high bit set on every byte but the last.
     * 300 becomes 0xAC then 0x02, and the unsigned shift makes a negative value end after five
     * bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                out.write(value);
                return;
            } else {
                out.write((value & 0x7F) | 0x80);
                value = value >>> 7;
            }
        }
    }

    /**
     * Runs the same loop on 64 bits, so a negative long ends after ten bytes.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                out.write((int) value);
                return;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value = value >>> 7;
            }
        }
    }
}
