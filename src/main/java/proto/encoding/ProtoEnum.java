package proto.encoding;

/**
 * An enum whose protobuf number is written instead of its ordinal.
 */
public interface ProtoEnum {
    int getNumber();
}
