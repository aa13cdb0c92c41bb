/*
 * Checks EncoderConfig's protobuf output byte by byte. Each test registers ObjectEncoders for Msg
 * through on(), builds an EncoderConfig from the builder's encoders and fallback, and encodes into
 * a byte array. The expected bytes follow the protobuf wire format: a key of tag << 3 | wire type,
 * followed by a varint, a length-prefixed body or a little-endian fixed-width value.
 */
package proto.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class EncoderConfigTest {
    static final class Msg {
        final Object v;
        Msg(Object v) { this.v = v; }
    }

    static final class Val {
        final String s;
        Val(String s) { this.s = s; }
    }

    enum Plain { X, Y }

    enum Numbered implements ProtoEnum {
        Z, A;
        public int getNumber() { return ordinal() * 7; }
    }

    /**
     * Field initializers and the instance initializer below run for each test instance, so every
     * test starts with an encoder that writes Msg.v on tag 1.
     */
    private final EncoderConfig.Builder builder = new EncoderConfig.Builder();

    { on((m, c) -> c.add(f(1), m.v)); }

    private static FieldDescriptor f(int tag) {
        return new FieldDescriptor("f" + tag,
                Map.of(Protobuf.class, new ProtobufConfig(tag, Protobuf.IntEncoding.DEFAULT)), null);
    }

    private void on(ObjectEncoder<Msg> encoder) {
        builder.registerEncoder(Msg.class, encoder);
    }

    private byte[] encode(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new EncoderConfig(builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder)
                .encode(obj, out);
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void encodesRegisteredObjectWithoutOuterPrefix() throws IOException {
        // 0x0A is tag 1 with wire type 2 (1 << 3 | 2), followed by length 2. The top-level message
        // itself gets no length prefix.
        assertArrayEquals(bytes(0x0A, 2, 'h', 'i'), encode(new Msg("hi")));
        assertEquals(0, encode(null).length);
    }

    @Test
    public void writesKeysVarintsAndFixedWidthValues() throws IOException {
        // 300 is 0b10_0101100. Its low seven bits 0x2C with the continuation bit give 0xAC, and
        // the remaining bits give 0x02.
        assertArrayEquals(bytes(0x08, 0xAC, 0x02), encode(new Msg(300)));
        assertArrayEquals(bytes(0x0A, 1, 1), encode(new Msg(new byte[] {1})));
        // Doubles use wire type 1 (key 0x09) and floats use type 5 (key 0x0D). 1.0 is
        // 0x3FF0000000000000 and 1.0f is 0x3F800000, written low byte first.
        assertArrayEquals(bytes(0x09, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F), encode(new Msg(1.0)));
        assertArrayEquals(bytes(0x0D, 0, 0, 0x80, 0x3F), encode(new Msg(1.0f)));
        on((m, c) -> c.add(f(2), 300).add(f(3), 1L).add(f(16), true));
        // Tag 16 gives key 128, which needs two varint bytes: 0x80 0x01.
        assertArrayEquals(bytes(0x10, 0xAC, 0x02, 0x18, 1, 0x80, 0x01, 1), encode(new Msg(null)));
    }

    @Test
    public void addSkipsDefaultValues() throws IOException {
        for (Object v : Arrays.asList(0, 0L, false, "", 0.0, 0f, new byte[0], null, new Msg(null))) {
            assertEquals(String.valueOf(v), 0, encode(new Msg(v)).length);
        }
        on((m, c) -> c.add(f(1), 0).add(f(2), 0L).add(f(3), false));
        assertEquals(0, encode(new Msg(null)).length);
    }

    @Test
    public void writesRepeatedMapAndNestedFields() throws IOException {
        // Collection elements keep their defaults.
        assertArrayEquals(bytes(0x0A, 1, 'a', 0x08, 0, 0x0A, 0), encode(new Msg(List.of("a", 0, ""))));
        // Each entry is a nested message: key on tag 1, value on tag 2; an empty entry is kept.
        assertArrayEquals(bytes(0x0A, 5, 0x0A, 1, 'k', 0x10, 5), encode(new Msg(Map.of("k", 5))));
        assertArrayEquals(bytes(0x0A, 0), encode(new Msg(Map.of("", 0))));
        assertArrayEquals(bytes(0x0A, 4, 0x0A, 2, 'h', 'i'), encode(new Msg(new Msg("hi"))));
        byte[] deep = encode(new Msg(new Msg("x".repeat(200))));
        assertEquals(206, deep.length);
        // The inner message is 0x0A, then length 200 as 0xC8 0x01, then 200 bytes, 203 in all. The
        // outer message is 0x0A, then 203 as 0xCB 0x01, then those 203 bytes, 206 in all.
        assertArrayEquals(bytes(0x0A, 0xCB, 0x01, 0x0A, 0xC8, 0x01), Arrays.copyOf(deep, 6));
    }

    @Test
    public void valueEncoderWritesOneValueOnTheField() throws IOException {
        builder.valueEncoders.put(Val.class, (ValueEncoder<Val>) (v, c) -> {
            if (v.s == null) c.add(true); else c.add(v.s);
        });
        // The value encoder's single value is written on the Msg field: the string with wire type
        // 2, and true as a varint on key 0x08.
        assertArrayEquals(bytes(0x0A, 1, 'x', 0x08, 1),
                encode(new Msg(List.of(new Val("x"), new Val(null)))));
        assertEquals(0, encode(new Msg(new Val(""))).length);
        builder.valueEncoders.put(Val.class, (ValueEncoder<Val>) (v, c) -> c.add("a").add(false));
        assertThrows(EncodingException.class, () -> encode(new Msg(new Val("b"))));
    }

    @Test
    public void writesEnumsByNumberOrOrdinalSkippingZero() throws IOException {
        // A gives 7 and Y gives its ordinal 1. Z and X both come to 0 and are dropped even inside
        // a list, where an int 0 is kept.
        assertArrayEquals(bytes(0x08, 7, 0x08, 1),
                encode(new Msg(List.of(Numbered.A, Numbered.Z, Plain.Y, Plain.X))));
    }

    @Test
    public void rejectsUnencodableValues() {
        assertEquals("Couldn't find encoder for type java.lang.Object",
                assertThrows(EncodingException.class, () -> encode(new Msg(new Object()))).getMessage());
        assertThrows(EncodingException.class, () -> encode(new Object()));
        // A descriptor without a Protobuf entry in its properties makes encoding fail.
        on((m, c) -> c.add(new FieldDescriptor("x", Map.of(), null), 1));
        assertThrows(EncodingException.class, () -> encode(new Msg(null)));
    }
}
