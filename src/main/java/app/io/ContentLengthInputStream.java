/*
 * Wraps a stream with the number of bytes it is expected to deliver and counts bytes as they are
 * read. Every read path passes its result to onBytesRead. That method adds the count and, once the
 * inner stream reports end of data, throws if fewer than contentLength bytes arrived.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
    public final long contentLength;
    public int read;

    public ContentLengthInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the inner stream reports. For
        // example, length 100 with 40 read gives at least 60.
        return (int) Math.max(contentLength - read, in.available());
    }

    public final void onBytesRead(int numBytes) throws IOException {
        if (numBytes >= 0) {
            read += numBytes;
        } else if (contentLength - read > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + contentLength
                    + ", but read: " + read);
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A successful single-byte read counts as 1. End of stream is passed on as -1 so the
        // shortfall check runs.
        onBytesRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Goes through the three-argument read so counting happens in one place.
        return read(buffer, 0 /* byteOffset */, buffer.length /* byteCount */);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int numBytes = super.read(buffer, byteOffset, byteCount);
        onBytesRead(numBytes);
        return numBytes;
    }
}
