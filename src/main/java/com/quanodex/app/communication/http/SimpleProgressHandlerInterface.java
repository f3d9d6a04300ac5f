/*
 * Progress handler that only records the latest pair of values so a caller can read them back
 * after the upload; both start at 0.
 */
package com.quanodex.app.communication.http;

/**
 * A progress handler that keeps the last values and shows nothing.
 */
public class SimpleProgressHandlerInterface implements ProgressHandlerInterface {

    private long bytesWritten;
    private long totalSize;

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
