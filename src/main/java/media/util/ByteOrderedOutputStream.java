package media.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * Writes shorts and ints in a byte order chosen by the caller, and passes byte arrays straight to
 * the wrapped stream. Because byteOrder is public and can be changed, later writes can use a
 * different order.
 */
public final class ByteOrderedOutputStream extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final OutputStream out;

    public ByteOrderedOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        out = outputStream;
        this.byteOrder = byteOrder;
    }

    /**
     * This writes to the wrapped stream directly instead of through FilterOutputStream's default
     * path.
     */
    public final void write(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    public final void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    public final void writeShort(short s) throws IOException {
        // The mask keeps only the low byte after sign extension, for example writeShort(0x1234)
        // writes 34 12 in little-endian order. A null byteOrder matches neither branch and writes
        // nothing.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            out.write((s >>> 0) & 255);
            out.write((s >>> 8) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            out.write((s >>> 8) & 255);
            out.write((s >>> 0) & 255);
        }
    }

    public final void writeInt(int i) throws IOException {
        // For example, writeInt(0x12345678) writes 78 56 34 12 in little-endian order and 12 34 56
        // 78 in big-endian order.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            out.write((i >>> 0) & 255);
            out.write((i >>> 8) & 255);
            out.write((i >>> 16) & 255);
            out.write((i >>> 24) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            out.write((i >>> 24) & 255);
            out.write((i >>> 16) & 255);
            out.write((i >>> 8) & 255);
            out.write((i >>> 0) & 255);
        }
    }
}
