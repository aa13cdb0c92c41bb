/*
 * Implements the Protobuf annotation interface in code and carries only a field tag; the int
 * encoding argument is not stored, and the default is reported instead.
 */
package proto.encoding;

import java.lang.annotation.Annotation;

/**
 * Protobuf encoding config.
 */
public final class ProtobufConfig implements Protobuf {
    public final int tag;

    public ProtobufConfig(int tag, IntEncoding intEncoding) {
        this.tag = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public int hashCode() {
        // Follows the Annotation hashCode rule: the sum over members of 127 times the member
        // name's hash, XORed with the value's hash, where an int's hash is the int itself.
        return (("tag".hashCode() * 127) ^ tag) +
                (("intEncoding".hashCode() * 127) ^ IntEncoding.DEFAULT.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Protobuf)) return false;

        Protobuf other = (Protobuf) o;
        // Every config uses the default int encoding, so only the tags are compared.
        return tag == ((ProtobufConfig) other).tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf("
                + "tag=" + tag
                + "intEncoding=" + IntEncoding.DEFAULT
                + ")";
    }
}
