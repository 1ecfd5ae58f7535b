// Stand-in: okio's BufferedSink under a shortened name, writing to an OutputStream.
package u8;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class g_2 {
    private final OutputStream out;

    public g_2(OutputStream out) {
        this.out = out;
    }

    /** Writes byteCount bytes of source from offset. */
    public g_2 f(byte[] source, int offset, int byteCount) {
        try {
            out.write(source, offset, byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Writes all of source; returns the number of bytes written. */
    public long d(i_2 source) {
        byte[] bytes = source.bytes();
        f(bytes, 0, bytes.length);
        return bytes.length;
    }
}
