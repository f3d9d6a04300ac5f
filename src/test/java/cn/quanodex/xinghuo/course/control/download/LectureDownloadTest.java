/*
 * Runs the app's own DownloadService inside Robolectric and downloads lecture l3's PDF into the
 * app's files/pdf folder, polling the downloads provider for that row's status. Once the row reads
 * success and the file has content, the test deletes the download and waits until the provider row
 * is gone, then checks that the file has been removed too. The status helper reads a single column
 * through the content resolver and reports a missing row as -1.
 */
package cn.quanodex.xinghuo.course.control.download;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.control.download.core.DownloadService;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.util.DownloadUtil;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads: a lecture's PDF is fetched into its file, then the download and the file are cleared. */
@RunWith(RobolectricTestRunner.class)
public class LectureDownloadTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void downloadsALectureAndClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        File dir = new File(app.getFilesDir(), "pdf");
        // Registers block figures for the target folder with ShadowStatFs, so space queries on
        // that path return non-zero sizes.
        ShadowStatFs.registerStats(dir.getPath(), 1000, 1000, 1000 * 1000);
        // The service is created and given a start command by hand so that it is running when the
        // download is queued.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        long id = DownloadUtil.getInstance(app).startDownloadPDF("练习单", dir.getPath(), "l3", "u1");
        File file = new File(dir, "l3.pdf");
        // Both conditions are required: the provider row must report success and the file must
        // already hold bytes.
        CourseTestAccess.idleUntil(() -> status(app, id) == Downloads.STATUS_SUCCESS && file.length() > 0);

        DownloadUtil.getInstance(app).deleteDownload(id);
        // Waits for the row to vanish, which status reports as -1.
        CourseTestAccess.idleUntil(() -> status(app, id) == -1);
        assertTrue(!file.exists());
    }

    /** The row's status, or -1 when the row is gone. */
    private static int status(Application app, long id) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id),
                new String[]{"status"}, null, null, null)) {
            // A null cursor and an empty result both count as a missing row and give -1.
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
