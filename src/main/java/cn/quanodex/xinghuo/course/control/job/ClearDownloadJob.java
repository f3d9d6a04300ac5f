/*
 * Wipes downloaded course data when run. It clears the course download database and the download
 * records, then deletes one required directory and an optional second one. It does nothing if the
 * context or the first directory is null. A caller can learn that it has finished through the
 * listener inherited from KListenerJob.
 */
package cn.quanodex.xinghuo.course.control.job;

import android.content.Context;

import cn.quanodex.xinghuo.course.common.file.FileHelps;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadSql;
import cn.quanodex.xinghuo.course.util.DownloadUtil;

import java.io.File;

public class ClearDownloadJob extends KListenerJob {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "ClearDownloadJob";
    private File mDelteDir;
    private File mDelteDir1;
    private Context mContext;

    public ClearDownloadJob(Context context, File dir) {
        this.mDelteDir = dir;
        mContext = context;
    }

    public ClearDownloadJob(Context context
            , File dir
            , File secondDir) {
        this.mDelteDir = dir;
        this.mDelteDir1 = secondDir;
        mContext = context;
    }

    @Override
    public void onRuning() throws Throwable {
        if (mContext == null) {
            return;
        }
        // Because this check comes before both delete calls, a missing first directory also leaves
        // the database and the download records untouched.
        if (mDelteDir == null) {
            return;
        }
        CourseDownloadSql.getInstance(mContext).deleteAllDataBases(mContext);
        DownloadUtil.getInstance(mContext).deleteAllRecord(mContext);
        FileHelps.deleteFileOrDir(mDelteDir.getPath());
        if (mDelteDir1 != null) {
            FileHelps.deleteFileOrDir(mDelteDir1.getPath());
        }
    }

    @Override
    public void onError(Exception e) {

    }

}
