// Stands in for the outside encoders API; holds only what proto/encoding calls.
package encoders;

import java.io.IOException;

/** Shared shape of object and value encoders; the raw subtypes erase to encode(Object, Object). */
public interface Encoder<T, C> {
    void encode(T obj, C ctx) throws IOException;
}
