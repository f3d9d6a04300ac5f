/*
 * Shared setup for the course tests. It starts the server, initialises the module for the current
 * test's Application, and runs the main looper until asynchronous results arrive.
 */
package cn.quanodex.xinghuo.course;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.quanodex.xinghuo.course.common.base.CourseContextAccess;
import cn.quanodex.xinghuo.course.control.api.url.RootUrls;

import java.util.function.BooleanSupplier;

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
        // Clears the stored root URLs so each test resolves them afresh instead of reusing values
        // from an earlier test.
        context.getSharedPreferences("RootUrls", Context.MODE_PRIVATE).edit().clear().commit();
        // The module is initialised only once per process; later tests only point it at their own
        // Application and reload the root URLs.
        if (!CourseApplicationHelper.getInstance().hasInit()) {
            CourseApplicationHelper.getInstance().initCourseApplication(context);
        } else {
            CourseContextAccess.useContext(context);
            RootUrls.getInstance().initRootUrls(context);
        }
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A thirty-second limit measured in wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks before each check; the sleep gives other threads
            // time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the condition never held within the limit.
        throw new AssertionError("timed out");
    }
}
