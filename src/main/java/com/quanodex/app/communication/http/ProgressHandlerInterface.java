/*
 * Callback for upload progress, giving the bytes written so far against the whole body size.
 */
package com.quanodex.app.communication.http;

/**
 * Told how much of an upload's body has been written.
 */
public interface ProgressHandlerInterface {

    void onProgress(long bytesWritten, long totalSize);
}
