/*
 * Wraps an input stream to count the bytes a caller reads or skips, and reports that total, or any
 * I/O failure, to a DownloadEventListener. With buffering on, the constructor reads up to 2048
 * bytes from the wrapped stream into a prefetch buffer. Reads, skips and available() use that
 * prefetch first and turn to the wrapped stream once it is used up. The listener hears of
 * completion once, at the wrapped stream's first end of stream or at a successful close, and hears
 * of each IOException from the wrapped stream before it is rethrown. The listener is called
 * without a null check, so setLoadListener has to come before any call that can reach the wrapped
 * stream's end, failure or close.
 */
package com.velralio.walleapm.instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class InputStreamWrapper extends InputStream {
    private InputStream is;
    /**
     * Bytes handed to the caller so far, whether read or skipped. Prefetched bytes count only as
     * they are consumed, not when they are fetched.
     */
    private long sizeCount;
    /**
     * Prefetch of the stream's head: position is the next unread byte and limit is the end of
     * valid data. It is null when buffering is off; when buffering is on, it is also the lock for
     * every prefetch access.
     */
    private final ByteBuffer buffer;
    private boolean shouldBuffer;
    private static final int DEFAULT_RESPONSE_BODY_LIMIT = 2048;
    private DownloadEventListener loadListener;
    private boolean loadCompleted;

    public InputStreamWrapper(InputStream is) {
        this.is = is;
        buffer = null;
    }

    public InputStreamWrapper(InputStream is, boolean shouldBuffer) {
        this.is = is;
        this.shouldBuffer = shouldBuffer;
        if (shouldBuffer) {
            // The prefetch happens here, so the wrapped stream is first read when the wrapper is
            // built, not at the first read call.
            buffer = ByteBuffer.allocate(DEFAULT_RESPONSE_BODY_LIMIT);
            fillBuffer();
        } else {
            buffer = null;
        }

    }

    private int readBuffer() {
        if (bufferEmpty()) {
            return -1;
        }
        // Masking turns a signed byte into 0..255, so a stored 0xFF byte (-1 as a byte) comes back
        // as 255 and is not mistaken for end of stream.
        return buffer.get() & 0xFF;
    }

    private int readBufferBytes(byte... dest) {
        return readBufferBytes(dest, 0, dest.length);
    }

    private int readBufferBytes(byte[] dest, int offset, int length) {
        if (bufferEmpty()) {
            return -1;
        }

        // ByteBuffer.get throws BufferUnderflowException when fewer than length bytes remain, so
        // callers pass at most buffer.remaining(). The drop in remaining is the number of bytes
        // copied.
        int tmp = buffer.remaining();
        buffer.get(dest, offset, length);
        return tmp - buffer.remaining();
    }

    private boolean bufferHasBytes(long num) {
        return buffer.remaining() >= num;
    }

    private boolean bufferEmpty() {
        return !buffer.hasRemaining();
    }

    public void fillBuffer() {
        if ((null != buffer) && buffer.hasArray()) {
            synchronized (buffer) {
                int readSize = 0;
                try {
                    // Reading into the backing array bypasses the buffer's position, which stays
                    // at 0; only the limit is adjusted below to mark how much is valid. One read
                    // call may return fewer bytes than the stream holds, and the rest is later
                    // read from the wrapped stream.
                    readSize = is.read(buffer.array(), 0, buffer.capacity());
                } catch (IOException ignored) { }

                // A swallowed IOException or a read of 0 or -1 sets the limit to 0, so the
                // prefetch is empty and every read goes to the wrapped stream. A read of 700 sets
                // the limit to 700, and a full 2048-byte read leaves it at capacity.
                if (readSize <= 0) {
                    ((Buffer) buffer).limit(0);
                } else if (readSize < buffer.capacity()) {
                    ((Buffer) buffer).limit(readSize);
                }
            }
        }
    }

    @Override public int read() throws IOException {
        int result;

        if (shouldBuffer) {
            synchronized (buffer) {
                // One byte is served from the prefetch; once the prefetch is empty, the call falls
                // through to the wrapped stream.
                if (bufferHasBytes(1)) {
                    result = readBuffer();
                    if (result >= 0) {
                        sizeCount += 1;
                    }
                    return result;
                }
            }
        }

        try {
            result = is.read();
            if (result == -1) {
                // End of stream reports the running total; a later close() does not report it again.
                loadComplete();
            } else {
                sizeCount += 1;
            }
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
        return result;
    }

    @Override public int read(byte[] buffer) throws IOException {
        int result;
        if (shouldBuffer) {
            int remainingBufSize = buffer.length;
            synchronized (this.buffer) {
                // The whole request fits in the prefetch, so the array is filled entirely from it.
                if (bufferHasBytes(remainingBufSize)) {
                    result = readBufferBytes(buffer);
                    if (result < 0) {
                        throw new IOException("readBufferBytes failed");
                    }
                    sizeCount += result;
                    return result;
                }

                // partial buffer read
                int tmp = this.buffer.remaining();
                // Fewer bytes remain than were asked for, so only those are copied and that short
                // count is returned, which InputStream allows. With 300 left and a 1024-byte
                // array, 300 is returned, and the next call reaches the wrapped stream.
                if (tmp > 0) {
                    int readSize = readBufferBytes(buffer, 0, tmp);
                    if (readSize < 0) {
                        throw new IOException("partial read from buffer failed");
                    }
                    remainingBufSize = remainingBufSize - readSize;
                    sizeCount += readSize;
                    return readSize;
                }
            }
        }

        try {
            // The wrapped stream's own count is added as it is; -1 reports completion instead of
            // being counted.
            result = is.read(buffer);
            if (result == -1) {
                loadComplete();
            } else {
                sizeCount += result;
            }
            return result;
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
    }

    @Override public int read(byte[] buffer, int offset, int length) throws IOException {
        int result;
        if (shouldBuffer) {
            int remainingBufSize = length;
            synchronized (this.buffer) {
                // Works as read(byte[]) does but copies into dest from offset onward, so a partial
                // copy of tmp bytes fills offset through offset+tmp-1.
                if (bufferHasBytes(remainingBufSize)) {
                    result = readBufferBytes(buffer, offset, length);
                    if (result < 0) {
                        throw new IOException("readBufferBytes failed");
                    }
                    sizeCount += result;
                    return result;
                }

                // partial buffer read
                int tmp = this.buffer.remaining();
                if (tmp > 0) {
                    int readSize = readBufferBytes(buffer, offset, tmp);
                    if (readSize < 0) {
                        throw new IOException("partial read from buffer failed");
                    }
                    remainingBufSize = remainingBufSize - readSize;
                    sizeCount += readSize;
                    return readSize;
                }
            }
        }

        try {
            result = is.read(buffer, offset, length);
            if (result == -1) {
                loadComplete();
            } else {
                sizeCount += result;
            }
            return result;
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
    }

    /**
     * Skips inside the prefetch when enough is left. Otherwise the prefetch is drained and the
     * rest is skipped in the wrapped stream: with 300 left and a skip of 1000, the wrapped stream
     * is asked to skip 700. The 300 and the wrapped result are returned and counted together.
     */
    @Override public long skip(long byteCount) throws IOException {
        long willSkipCount = byteCount;
        long skipped = 0;
        long result;
        if (shouldBuffer) {
            synchronized (buffer) {
                if (bufferHasBytes(byteCount)) {
                    ((Buffer) buffer).position(buffer.position() + (int) byteCount);
                    sizeCount += byteCount;
                    return byteCount;
                }

                willSkipCount = byteCount - buffer.remaining();
                if (willSkipCount <= 0) {
                    throw new IOException("partial read from buffer (skip) failed");
                }
                // The whole remaining prefetch counts as skipped and is marked consumed, so later
                // reads go straight to the wrapped stream.
                skipped = buffer.remaining();
                sizeCount += skipped;
                ((Buffer) buffer).position(buffer.limit());
            }
        }

        try {
            result = is.skip(willSkipCount);
            // The wrapped skip may skip fewer bytes than asked; only what it reports is counted
            // and returned, and a skip never reports completion.
            sizeCount += result;
            return skipped + result;
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
    }

    @Override public int available() throws IOException {
        int ret;
        try {
            ret = is.available();
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
        if (shouldBuffer) {
            // Prefetched bytes not yet consumed are added to the count the wrapped stream reports.
            ret += buffer.remaining();
        }
        return ret;
    }

    /**
     * Completion is reported only after the wrapped close succeeds, unless end of stream already
     * reported it.
     */
    @Override public void close() throws IOException {
        try {
            is.close();
            loadComplete();
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
    }

    @Override public synchronized void mark(int readlimit) {
        if (markSupported()) {
            is.mark(readlimit);
        }
    }

    @Override public synchronized void reset() throws IOException {
        // Mark and reset act only when the wrapped stream supports marking; otherwise reset
        // returns quietly instead of throwing.
        if (!markSupported()) {
            return;
        }

        try {
            is.reset();
        } catch (IOException e) {
            loadListener.onLoadError(e);
            throw e;
        }
    }

    @Override public boolean markSupported() {
        return is.markSupported();
    }

    /** Completion is reported once, at end of stream or at close, whichever comes first. */
    private void loadComplete() {
        if (!loadCompleted) {
            loadCompleted = true;
            loadListener.onLoadComplete(sizeCount);
        }
    }

    public void setLoadListener(DownloadEventListener listener) {
        this.loadListener = listener;
    }

    /**
     * Receives the consumed byte total once, and receives each IOException from the wrapped stream
     * before it is rethrown.
     */
    public interface DownloadEventListener {
        void onLoadComplete(long recvSize);

        void onLoadError(Throwable e);
    }
}
