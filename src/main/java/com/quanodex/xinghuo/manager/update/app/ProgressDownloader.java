/*
 * Downloads one file over OkHttp and can resume it. download() asks for the bytes after those the
 * file already holds. The network interceptor wraps each answer in a ProgressResponseBody whose
 * count starts at that offset when the server answers 206, so progress covers the whole file.
 * onResponse writes the body at the matching offset, and pause() cancels the call, whose failure
 * is then not reported. The listener hears onPreExecute and then update calls, or onFailed.
 */
package com.quanodex.xinghuo.manager.update.app;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app file into a local file, reporting progress to its listener. A paused
 * download goes on from the bytes the file already holds (a Range request) on the next download().
 */
public class ProgressDownloader {
    private final String url;
    private final File apkFile;
    private final ProgressResponseBody.ProgressListener listener;
    private final OkHttpClient client;
    private Call call;

    public ProgressDownloader(String url, File apkFile, final ProgressResponseBody.ProgressListener listener) {
        this.url = url;
        this.apkFile = apkFile;
        this.listener = listener;
        this.client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Reads the file length when the answer arrives, before anything of this answer is
                // written, so it equals the offset download() asked from; a 200 answer counts from
                // 0.
                long start = response.code() == 206 ? apkFile.length() : 0;
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener, start))
                        .build();
            }
        }).build();
    }

    public File getApkFile() {
        return apkFile;
    }

    public void download() {
        final long start = apkFile.exists() ? apkFile.length() : 0;
        // With a missing or empty file the header is bytes=0-, which asks for the whole file.
        call = client.newCall(new Request.Builder().url(url).header("RANGE", "bytes=" + start + "-").build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel from pause() also ends here; it is not a failure, so the listener hears
                // nothing.
                if (!call.isCanceled()) {
                    listener.onFailed("下载失败：" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    listener.onFailed("下载失败（" + response.code() + "）");
                    response.close();
                    return;
                }
                // A server that ignores the range sends the whole file again.
                long from = response.code() == 206 ? start : 0;
                // For a 206 answer contentLength is only the remaining part (-1 when unknown);
                // from tells the listener how much is already there.
                listener.onPreExecute(response.body().contentLength(), from);
                try (InputStream in = response.body().byteStream();
                     RandomAccessFile out = new RandomAccessFile(apkFile, "rw")) {
                    // Example: the file holds 1000 bytes and the server answers 206, so those 1000
                    // bytes stay and writing goes on at byte 1000. With a 200 answer, setLength(0)
                    // empties the file first and the whole file is written from the start.
                    out.setLength(from);
                    out.seek(from);
                    byte[] buffer = new byte[8192];
                    int n;
                    // Reading through the wrapped body drives the listener's update calls, and the
                    // read that returns -1 reports done.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A read cut off by pause() throws here; the cancel check keeps it from being
                    // reported as a failure.
                    if (!call.isCanceled()) {
                        listener.onFailed("下载失败：" + e.getMessage());
                    }
                }
            }
        });
    }

    /** Stops the download; the bytes already written stay for the next download(). */
    public void pause() {
        if (call != null) {
            call.cancel();
        }
    }

    public void onDestory() {
        pause();
    }
}
