/*
 * Delegates every call to a wrapped buffered stream. On reads and skips it stores any IOException
 * in exception before rethrowing it, so the owner can inspect the failure later even if a caller
 * swallowed it. The static deque pool starts empty. stream must be set before any call, since no
 * method checks it.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ExceptionPassingInputStream extends InputStream {
    public static final ArrayDeque<ExceptionPassingInputStream> pool;

    public RecyclableBufferedInputStream stream;
    public IOException exception;

    static {
        char[] chars = Util.CHAR_TABLE;
        pool = new ArrayDeque<>(0);
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int i) {
        stream.mark(i);
    }

    @Override
    public boolean markSupported() {
        // Always claims mark support and leaves mark and reset to the wrapped buffered stream.
        return true;
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            // The exception is both kept and rethrown, so the caller sees it and the owner can
            // read it later.
            this.exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long j) throws IOException {
        try {
            return stream.skip(j);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        try {
            return stream.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return stream.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
