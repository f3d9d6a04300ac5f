/*
 * Shows a PDF from a URL and caches it on disk under a file name derived from that URL. onCreate
 * checks the cache first: if the file exists it opens at once, otherwise a download is queued and
 * its progress is written into the loading text. Three screen states (loading, failed, success)
 * are switched by toggling the loading text, tips view and PDF view so that only one of them is
 * visible. One download task is held in a field, and starting a new download or destroying the
 * screen cancels the old one first.
 */
package com.quanodex.xinghuo.manager.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.MD5Util;

import com.github.barteksc.pdfviewer.PDFView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.common.CommonTipsView;

import java.io.File;

import calsadex.app.base.widget.titlebar.XhLImageRImageTitle;
import calsadex.app.utils.AppPathUtil;

public class PdfViewerActivity extends BaseActivity {
    private static final String TAG = "PdfViewerActivity";
    private static final String EXTRA_URL = "url";
    private String mUrl;
    private String mDownloadDirPath;
    private String mDownloadFileName;
    private DownloadTask mDownloadTask;

    /**
     * The URL travels as the "url" extra, which initData reads back.
     */
    public static void start(final Context context, final String url) {
        final Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mDownloadDirPath = AppPathUtil.getPdfDownloadDirPath(getApplicationContext());
        // Hashing the URL gives each URL one fixed file name, so opening the same URL again finds
        // the earlier download.
        mDownloadFileName = MD5Util.encode(mUrl) + ".pdf";
    }

    private PDFView mPDFView;
    private XhLImageRImageTitle mXhLImageRImageTitle;
    private TextView mLoadingTv;
    private CommonTipsView mCommonTipsView;

    @Override
    protected void initializeViews() {
        mXhLImageRImageTitle = findViewById(R.id.mXhLImageRImageTitle);
        mLoadingTv = findViewById(R.id.mLoadingTv);
        mCommonTipsView = findViewById(R.id.mCommonTipsView);
        mPDFView = findViewById(R.id.mPDFView);
    }

    @Override
    protected void setViewListeners() {
        mXhLImageRImageTitle.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both path fields must already be set here, so this relies on initData having run inside
        // super.onCreate. Any existing file with the hashed name counts as a finished download and
        // skips the network.
        final File newFile = new File(mDownloadDirPath, mDownloadFileName);
        if (newFile.exists()) {
            showSuccess();
            loadPdf(newFile);
        } else {
            showLoading();
            downloadPdf();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This stops a running download once the screen is gone, and nulling the field leaves no
        // stale task behind.
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
            mDownloadTask = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    private void showLoading() {
        mLoadingTv.setVisibility(View.VISIBLE);
        mCommonTipsView.setVisibility(View.GONE);
        mPDFView.setVisibility(View.GONE);
    }

    /**
     * isPdfFailed picks the message: true after the PDF view failed to open the file, false after
     * a download error or warn. In both cases the retry button starts a fresh download rather than
     * a reload, so a broken cached file is fetched again.
     */
    private void showFailed(final boolean isPdfFailed) {
        mLoadingTv.setVisibility(View.GONE);
        mPDFView.setVisibility(View.GONE);

        mCommonTipsView.setVisibility(View.VISIBLE);
        final Integer errorIcon = R.drawable.no_net;
        if (isPdfFailed) {
            mCommonTipsView.setData(errorIcon, "加载异常，请重试", "重新加载");
        } else {
            mCommonTipsView.setData(errorIcon, "下载异常，请重试", "重新下载");
        }
        mCommonTipsView.setBtnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                showLoading();
                downloadPdf();
            }
        });
    }

    private void showSuccess() {
        mLoadingTv.setVisibility(View.GONE);
        mCommonTipsView.setVisibility(View.GONE);
        mPDFView.setVisibility(View.VISIBLE);
    }

    private void downloadPdf() {
        // Only one task lives at a time, so a retry tap during a running download cancels it first
        // and two tasks never target the same file.
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
            mDownloadTask = null;
        }

        mLoadingTv.setText("正在下载 0%");

        // The 1000 ms interval limits progress callbacks to one per second.
        // setPassIfAlreadyCompleted(false) makes the task download again even when an earlier
        // completed record exists, which the retry path relies on after a load failure.
        mDownloadTask = new DownloadTask.Builder(mUrl, new File(mDownloadDirPath))
                .setFilename(mDownloadFileName)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(false)
                .build();

        mDownloadTask.enqueue(new DownloadListener3() {
            @Override
            protected void started(final DownloadTask task) {
                // 下载开始
                KLog.d(TAG, "started " + task.getId());
            }

            @Override
            protected void completed(final DownloadTask task) {
                // 下载完成状态
                KLog.d(TAG, "completed " + task.getId());

                // 使用PDFView读取文件流
                showSuccess();
                // The file is in the same directory under the same hashed name that onCreate
                // checks, so the next visit hits the cache.
                loadPdf(task.getFile());
            }

            @Override
            protected void canceled(final DownloadTask task) {
                // 下载取消状态
                KLog.d(TAG, "canceled " + task.getId());
            }

            @Override
            protected void error(final DownloadTask task, final Exception e) {
                // 下载出错状态
                KLog.throwable(TAG, "error " + task.getId(), e, false);
                showFailed(false);
            }

            @Override
            protected void warn(final DownloadTask task) {
                // 相同path的任务正在执行的预处理状态
                KLog.d(TAG, "warn " + task.getId());
                // warn reports that another task is already running for the same path. It is
                // treated as a download failure so the user gets the retry button.
                showFailed(false);
            }

            @Override
            public void retry(final DownloadTask task, final ResumeFailedCause cause) {
                // 重试状态
                KLog.d(TAG, "retry " + task.getId() + "  cause=" + cause);
            }

            @Override
            public void connected(final DownloadTask task, final int blockCount, final long currentOffset, final long totalLength) {
                // 连接建立状态,可获知是否为分块下载以及断点续传
                KLog.d(TAG, "connected " + task.getId() + "  blockCount=" + blockCount + "  currentOffset=" + currentOffset + "  totalLength=" + totalLength);

                // This gives the whole percent done, for example 512000 of 2048000 bytes gives
                // 512000*100/2048000 = 25. Multiplying before dividing keeps the result from
                // rounding down to 0, and a length of 0 or less (size unknown) shows 0 instead of
                // dividing by zero.
                final int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                mLoadingTv.setText("正在下载 " + percent + "%");
            }

            @Override
            public void progress(final DownloadTask task, final long currentOffset, final long totalLength) {
                // 下载进度回调
                KLog.d(TAG, "progress " + task.getId() + "  currentOffset=" + currentOffset + "  totalLength=" + totalLength);

                final int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                mLoadingTv.setText("正在下载 " + percent + "%");
            }
        });
    }

    private void loadPdf(final File file) {
        mPDFView.fromFile(file)
                .onPageChange((page, pageCount) -> {
                    // page is zero-based, so the first of 12 pages shows "1/12" and the title bar
                    // serves as the page counter.
                    mXhLImageRImageTitle.setTitle((page + 1) + "/" + pageCount);
                })
                .onLoad(nbPages -> {
                    // 加载成功
                    KLog.d(TAG, "pdf onLoad " + nbPages);
                })
                .onError(throwable -> {
                    // 加载失败
                    KLog.throwable(TAG, "pdf onError", throwable, false);
                    // onError means the whole document failed to open, so the failure view
                    // replaces it. A single bad page only reaches onPageError below, where it is
                    // logged and the other pages stay visible.
                    showFailed(true);
                })
                .onPageError((page, throwable) -> {
                    // 某一页加载失败
                    KLog.throwable(TAG, "pdf onPageError " + page, throwable, false);
                }).spacing(8)// in dp
                .load();
    }
}
