/*
 * Wraps another ResponseBody and passes its type and length through unchanged, but hands out a
 * source that counts every read. The count starts at the offset given by the caller, so for a
 * resumed download it is the size of the whole file so far, not just this answer. The last read,
 * the one that returns -1, reports done.
 */
package com.quanodex.xinghuo.manager.update.app;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download's body that reports to its listener how many bytes have come in so far (counting
 * the part of the file that an earlier, paused download already holds) and when they are all in.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /** Before the body is read: its length (-1 when unknown) and the bytes already held. */
        void onPreExecute(long contentLength, long start);

        void update(long totalBytes, boolean done);

        void onFailed(String msg);
    }

    private final ResponseBody body;
    private final ProgressListener listener;
    private final long start;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener, long start) {
        this.body = body;
        this.listener = listener;
        this.start = start;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so calling source() again does not reset the count.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long totalBytes = start;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // End of stream adds nothing. Example: with start 1000, a read of 8192 bytes
                    // and then -1 report 9192 twice, the second time with done true.
                    totalBytes += read != -1 ? read : 0;
                    listener.update(totalBytes, read == -1);
                    return read;
                }
            });
        }
        return source;
    }
}
