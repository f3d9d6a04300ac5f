/*
 * Seeds three video lectures of course c1 in the local database, marks l2 finished and uploads
 * that progress. It then checks the server's progress collection and the course progress that
 * UpdateCourseStudyProgressJob posts on the EventBus. The test object registers itself as a
 * subscriber only around the job, and onEvent collects c1's values into a list shared with the
 * polling lambda. With one of the three lectures finished, the expected course progress is 1/3.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.UpdateCourseStudyProgressJob;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** Study progress: a finished lecture is kept here and sent; the course's progress follows from it. */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    /**
     * Written by onEvent, possibly from a thread other than the test's, and read by the wait; both
     * sides lock on the list itself.
     */
    private final List<Double> progress = new ArrayList<>();

    /** The progress of c1 only: jobs of other tests' courses may still post theirs. */
    public void onEvent(CourseEvent.CourseStudyProgressChangedEvent event) {
        if ("c1".equals(event.getCourseId())) {
            synchronized (progress) {
                progress.add(event.getNewStudyProgress());
            }
        }
    }

    @Test
    public void finishedLectureCountsForTheCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        LectureDao dao = DBHelper.getInstance(app).getDaoSession().getLectureDao();
        List<Lecture> lectures = new ArrayList<>();
        for (String id : new String[]{"l1", "l2", "l3"}) {
            Lecture l = new Lecture();
            l.setId(id);
            l.setTitle(id);
            l.setrType("video");
            lectures.add(l);
        }
        // These three lectures are what the course's progress is computed over: one finished out
        // of three gives 1/3.
        dao.insertOrReplaceLectureList("c1", lectures);

        Lecture done = dao.getLecture("l2");
        // Status 1 marks the lecture finished, and the server is expected to store it as the
        // number 1.
        done.setStatus(1);
        LectureApi.getInstance().uploadLectureProgress(done, 0, null);
        CourseTestAccess.idleUntil(() -> stored("l2") != null);
        assertEquals(1.0, stored("l2").get("status").getAsDouble(), 0);

        // Registering only after the upload limits the events collected to those following the job
        // added below.
        EventBus.getDefault().register(this);
        try {
            KJobManager.getInstance().addJob(new UpdateCourseStudyProgressJob("c1"));
            CourseTestAccess.idleUntil(() -> {
                synchronized (progress) {
                    return !progress.isEmpty();
                }
            });
            // 1/3 is compared with a tolerance of 1e-6 because the progress is a double.
            assertEquals(1 / 3.0, progress.get(0), 1e-6);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns the progress row stored for user u1 and the given lecture, or null until the upload
     * has reached the store; a read failure becomes an AssertionError.
     */
    private static JsonObject stored(String lectureId) {
        try {
            List<JsonObject> rows = StubServer.shared().store().filter("course", "progress",
                    r -> "u1".equals(r.get("userId").getAsString()) && lectureId.equals(r.get("lectureId").getAsString()));
            return rows.isEmpty() ? null : rows.get(0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
