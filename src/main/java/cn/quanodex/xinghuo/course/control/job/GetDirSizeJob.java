/*
 * Measures disk usage in the background. onRuning sums FileHelps.getFileDirSize for one directory
 * and an optional second one, or subtracts the sizes of named files inside the first directory.
 * onComplete reports the total to an optional listener. No constructor sets both the second
 * directory and the ignore list.
 */
package cn.quanodex.xinghuo.course.control.job;

import android.text.TextUtils;

import cn.quanodex.xinghuo.course.common.file.FileHelps;

import java.io.File;

public class GetDirSizeJob extends KJob {

    private static final long serialVersionUID = 1L;
    private static final String TAG = GetDirSizeJob.class.getSimpleName();
    private File mDir;
    private File mDir1;

    private long mTotalByte = 0L;

    private GetSizeCompeteListener mListener;
    private String[] mIgnoreFileNames;

    public GetDirSizeJob(File dir) {
        this.mDir = dir;
    }

    public GetDirSizeJob(File dir, File secondDir) {
        this.mDir = dir;
        this.mDir1 = secondDir;
    }

    public GetDirSizeJob(File dir, String[] ignoreFileName) {
        this.mDir = dir;
        this.mIgnoreFileNames = ignoreFileName;
    }

    public void setListener(GetSizeCompeteListener l) {
        mListener = l;
    }

    @Override
    public void onRuning() throws Throwable {
        if (mDir == null) {
            return;
        }
        mTotalByte = FileHelps.getFileDirSize(mDir);
        if (mDir1 != null) {
            mTotalByte += FileHelps.getFileDirSize(mDir1);
        }
        // Ignored names are resolved only against mDir, and empty names and files that do not
        // exist are skipped. For example, a 5000-byte directory with an ignored 1200-byte file
        // yields 3800.
        if (mIgnoreFileNames != null) {
            for (int index = 0; index < mIgnoreFileNames.length; index++) {

                if (!TextUtils.isEmpty(mIgnoreFileNames[index])) {
                    File file = new File(mDir, mIgnoreFileNames[index]);
                    if (file.exists()) {
                        mTotalByte -= file.length();
                    }
                }
            }
        }
    }

    @Override
    public void onComplete() {
        if (mListener != null) {
            // Negative totals are clamped, so the listener never receives a value below 0.
            mListener.onCompete(mTotalByte < 0 ? 0L : mTotalByte);
        }
    }

    @Override
    public void onError(Exception e) {

    }

    public interface GetSizeCompeteListener {
        void onCompete(long totalSize);
    }


}
