/*
 * Measures how many bytes a sequence of writes would produce without storing them; the protobuf
 * encoder uses it to size nested messages before writing them.
 */
package proto.encoding;

import java.io.OutputStream;

/**
 * OutputStream that just counts the number of bytes written to it.
 */
public final class CountingOutputStream extends OutputStream {
    public long byteCount;

    public CountingOutputStream() {
        byteCount = 0L;
    }

    @Override
    public void write(int b) {
        byteCount += 1L;
    }

    @Override
    public void write(byte[] b) {
        byteCount += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The last check catches int overflow: off 1 with len Integer.MAX_VALUE sums to a negative
        // number.
        if (off < 0 || off > b.length || len < 0 ||
                (off + len) > b.length || (off + len) < 0) {
            throw new IndexOutOfBoundsException();
        }

        byteCount += len;
    }
}
