/*
 * Caps how many bytes may be read after a mark. mark stores readLimit in availableBytes; each read
 * or skip is first clamped to that budget and then subtracts what was actually consumed; reset
 * removes the cap. Integer.MIN_VALUE stands for no limit. When the budget reaches zero, reads
 * return -1 and skip returns 0, so a reader stays within the span the mark allowed.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int availableBytes;

    public LimitedInputStream(ExceptionPassingInputStream in) {
        super(in);
        this.availableBytes = Integer.MIN_VALUE;
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.availableBytes = readLimit;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.availableBytes = Integer.MIN_VALUE;
    }

    @Override
    public int available() throws IOException {
        int available = super.available();
        int i = this.availableBytes;
        if (i == Integer.MIN_VALUE) {
            return available;
        }
        // For example, with 10 bytes left under the limit and 50 available from the inner stream,
        // 10 is reported.
        int min = Math.min(i, available);
        return min;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1L) == -1L) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = clampToLimit(byteCount);
        if (toSkip == -1L) {
            return 0L;
        }
        long skip = super.skip(toSkip);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int toRead = (int) clampToLimit(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int read =
                super.read(buffer, byteOffset, toRead);
        consumeLimit(read);
        return read;
    }

    public final long clampToLimit(long byteCount) {
        int i = this.availableBytes;
        if (i == 0) {
            return -1L;
        }
        // For example, a request for 100 bytes with 30 remaining is cut to 30.
        if (i != Integer.MIN_VALUE && byteCount > i) {
            return i;
        }
        return byteCount;
    }

    public final void consumeLimit(long consumed) {
        int i = this.availableBytes;
        // The -1 from an end-of-stream read is not subtracted, so it cannot raise the budget.
        if (i != Integer.MIN_VALUE && consumed != -1) {
            this.availableBytes = (int) (i - consumed);
        }
    }
}
