/*
 * Passes every write, flush and close straight through to one wrapped output stream and keeps a
 * running count of bytes written, which getCount returns at any time.
 */
package com.velralio.walleapm.instrumentation;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts bytes written through to the wrapped stream. The count rises only after the wrapped write
 * returns, so a write that throws adds nothing. The listener is optional: the entity wrappers set
 * none, read the count themselves and report a failed write from their own catch.
 */
public class OutputStreamWrapper extends OutputStream {
    private OutputStream os;
    /**
     * Bytes accepted by the wrapped stream, taken from each write's length argument; flush and
     * close add nothing.
     */
    private long sizeCount;
    private UploadEventListener uploadListener;

    public OutputStreamWrapper(OutputStream os) {
        this.os = os;
    }

    @Override
    public void write(int b) throws IOException {
        try {
            os.write(b);
            sizeCount += 1;
        } catch (IOException e) {
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            os.write(buffer);
            // The whole array's length is counted, so a 10-byte array adds 10.
            sizeCount += buffer.length;
        } catch (IOException e) {
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            os.write(buffer, offset, count);
            // Only count is added, not the array length: writing offset 4 and count 6 from a
            // 10-byte array adds 6.
            sizeCount += count;
        } catch (IOException e) {
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            os.flush();
        } catch (IOException e) {
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // Completion with the final count is reported only after the wrapped close returns; a
            // failing close reports the error instead.
            os.close();
            if (uploadListener != null) {
                uploadListener.onUploadComplete(sizeCount);
            }
        } catch (IOException e) {
            if (uploadListener != null) {
                uploadListener.onUploadError(e);
            }
            throw e;
        }
    }

    public void setUploadListener(UploadEventListener listener) {
        this.uploadListener = listener;
    }

    public long getCount() {
        return sizeCount;
    }

    public interface UploadEventListener {
        void onUploadComplete(long sendSize);

        void onUploadError(Throwable e);
    }
}
