package proto.encoding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Protobuf field config. ProtobufConfig is the instance that field descriptors carry under
 * Protobuf.class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
    enum IntEncoding { DEFAULT }
}
