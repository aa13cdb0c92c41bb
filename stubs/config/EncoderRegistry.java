// Stands in for the outside encoders API; holds only what proto/encoding calls.
package config;

import encoders.ObjectEncoder;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class obj, ObjectEncoder encoder);
}
