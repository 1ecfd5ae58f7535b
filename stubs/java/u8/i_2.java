// Stand-in: okio's Buffer under a shortened name: bytes held in memory.
package u8;

public final class i_2 {
    private final byte[] data;

    public i_2(byte[] data) {
        this.data = data.clone();
    }

    /** The number of bytes held. */
    public long l() {
        return data.length;
    }

    byte[] bytes() {
        return data.clone();
    }
}
