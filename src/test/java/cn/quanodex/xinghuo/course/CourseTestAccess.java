package cn.quanodex.xinghuo.course;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import cn.quanodex.xinghuo.course.common.base.CourseContextAccess;
import cn.quanodex.xinghuo.course.control.api.url.RootUrls;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.download.core.DownloadService;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.StoragePathUtil;
import cn.quanodex.xinghuo.course.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Sets up the course module for a test, its course server being the stand-in server of the run. */
public final class CourseTestAccess {

    private CourseTestAccess() {
    }

    /** Starts (once) the stand-in server; the module's RootUrls finds it through its system property. */
    public static void startServer() throws Exception {
        StubServer.shared();
    }

    public static void initCourse(Context context) {
        context.getSharedPreferences("RootUrls", Context.MODE_PRIVATE).edit().clear().commit();
        if (!CourseApplicationHelper.getInstance().hasInit()) {
            CourseApplicationHelper.getInstance().initCourseApplication(context);
        } else {
            CourseContextAccess.useContext(context);
            RootUrls.getInstance().initRootUrls(context);
        }
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Downloads the PDF lecture of user u1 (logged in) where the catalogue puts it. */
    public static void downloadPdf(Context context, String title, String lectureId) throws InterruptedException {
        String dir = StoragePathUtil.getDownloadCoursePDFDirPath(context, "u1", StorageUtil.getInternalSdcardPath());
        new File(dir).mkdirs();
        ShadowStatFs.registerStats(StorageUtil.getInternalSdcardPath(), 1000, 1000, 1000 * 1000);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        DownloadUtil.getInstance(context).startDownloadPDF(title, dir, lectureId, "u1");
        idleUntil(() -> CourseDownloadUtil.getDownloadSuccessFilePath(context, lectureId) != null);
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The shown row of the list that holds the text. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
