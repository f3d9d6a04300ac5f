/*
 * Loads a downloaded lecture's article from local storage. onRuning builds the file path from the
 * lecture's download folder plus the value MD5Util.encode returns for "html", then reads the file
 * into mContent. onComplete hands that text to the listener, and onError passes failures to the
 * same listener. The job is not re-run after a throwable.
 */
package cn.quanodex.xinghuo.course.control.job;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetArticleJob extends KJob{

    private static final long serialVersionUID = 1L;
    private Lecture mLecture;
    private JobListener<String> mJobListener;
    private String mContent;

    public GetArticleJob(Lecture lecture, JobListener<String> jobListener) {
        this.mJobListener = jobListener;
        this.mLecture = lecture;
    }


    @Override
    public void onRuning() throws Throwable {
        // The lecture must have finished downloading, because a missing file makes FileInputStream
        // throw and no content is produced.
        mContent = getArticleFromLocal(CourseDownloadUtil.getDownloadSuccessFilePath(
                CourseApplicationHelper.getContext()
                , mLecture.getId()) + "/" + MD5Util.encode("html"));
    }

    @Override
    public void onComplete() {
        mJobListener.onSuccess(mContent);
    }

    @Override
    public void onError(Exception e) {
        mJobListener.onError(e);
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * 获取本地文件内容
     */
    private String getArticleFromLocal(String filePath) throws Exception {
        String res = "";
        File file = new File(filePath);
        InputStream is = new FileInputStream(file);
        InputStreamReader streamReader = new InputStreamReader(is);
        BufferedReader buferreader = new BufferedReader(streamReader);
        String line = "";
        // Each line gets a "\n" appended, so the result ends with a newline even if the file did
        // not, and an empty file gives "".
        while ((line = buferreader.readLine()) != null) {
            res += line + "\n";
        }
        is.close();
        return res;
    }

}
