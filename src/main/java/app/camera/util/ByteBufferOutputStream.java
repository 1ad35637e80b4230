/*
 * Lets a ByteBuffer be written as an OutputStream. Bytes go in at the buffer's position, and a
 * write that does not fit fails with EOFException instead of growing the buffer.
 */
package app.camera.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ByteBufferOutputStream extends OutputStream {
    public final ByteBuffer mBuffer;

    public ByteBufferOutputStream(ByteBuffer byteBuffer) {
        mBuffer = byteBuffer;
    }

    @Override
    public void write(int b) throws IOException {
        if (!mBuffer.hasRemaining()) {
            throw new EOFException("Output ByteBuffer has no bytes remaining.");
        }

        mBuffer.put((byte) b);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // getClass() throws NullPointerException for a null array before any bounds check.
        bytes.getClass();
        // The last check catches int overflow: offset 10 with length Integer.MAX_VALUE wraps
        // negative and would otherwise pass the length test.
        if (offset >= 0 && offset <= bytes.length && length >= 0
                && offset + length <= bytes.length && offset + length >= 0) {
            if (length == 0) {
                return;
            }
            // The full length is checked up front, so a failing write puts no bytes at all.
            if (mBuffer.remaining() < length) {
                throw new EOFException("Output ByteBuffer has insufficient bytes remaining.");
            }

            mBuffer.put(bytes, offset, length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
}
