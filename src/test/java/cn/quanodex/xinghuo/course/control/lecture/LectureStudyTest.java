/*
 * Opens LectureStudyActivity for the server's lectures l1 to l4 through open, which waits for a
 * fragment in the assets container and returns it, so tests can check its class and its views.
 * Video tests share the LibVLC instance from VLCInstance. They stop it before the video opens,
 * then poll until it reports a positive length. The PDF test logs in and prepares a download
 * first, then checks the intent that a click on the fragment starts.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.lecture.article.ArticleLectureFragment;
import cn.quanodex.xinghuo.course.control.lecture.pdf.PDFFragment;
import cn.quanodex.xinghuo.course.control.lecture.video.VideoLectureFragment;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.util.VLCInstance;

/**
 * Studying a lecture: the server's lecture opens in the screen of its kind (video, article, PDF),
 * an article's screen shows the page that the server names for it, and a video that has only its
 * standard definition plays in that; one that has both plays in the definition chosen in settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureStudyTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, so every test reads lectures from the same store.
        CourseTestAccess.startServer();
    }

    @Test
    public void opensEachKindOfLecture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        // l1 and l4 are videos, l2 is an article and l3 is a PDF.
        assertEquals(VideoLectureFragment.class, open(app, "l1").getClass());
        Fragment article = open(app, "l2");
        assertEquals(ArticleLectureFragment.class, article.getClass());
        WebView page = article.getView().findViewById(R.id.article_lecture_webview);
        // The article's page reaches the WebView only after the server answers, so the test waits
        // until loadDataWithBaseURL has been called before reading the data.
        CourseTestAccess.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals(true, shadowOf(page).getLastLoadDataWithBaseURL().data.contains("课堂规则"));
        assertEquals(PDFFragment.class, open(app, "l3").getClass());
        LibVLC player = VLCInstance.getLibVlcInstance();
        // The shared player is stopped before l4 opens, and then polled until it reports a
        // positive length for the media that l4 gives it.
        player.stop();
        assertEquals(VideoLectureFragment.class, open(app, "l4").getClass());
        CourseTestAccess.idleUntil(() -> player.getLength() > 0);
    }

    @Test
    public void playsTheOnlineDefinitionChosenInSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        // With standard definition chosen in settings, the quality button of l1 must read 标清 once
        // playback has a length.
        SettingsPreferences.setVideoOnlineDefinition(app, SettingsPreferences.DEFINTION_STANDARD);
        LibVLC player = VLCInstance.getLibVlcInstance();
        player.stop();
        Fragment video = open(app, "l1");
        CourseTestAccess.idleUntil(() -> player.getLength() > 0);
        assertEquals("标清", ((TextView) video.getView().findViewById(R.id.video_quality_btn)).getText().toString());
    }

    @Test
    public void aDownloadedPdfIsHandedToTheViewerAsAReadableContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // Logged in first, then a downloaded file for l3 named 练习单 is prepared, so the fragment
        // has a local file to open.
        CourseTestAccess.downloadPdf(app, "练习单", "l3");

        Fragment pdf = open(app, "l3");
        // A click on the fragment's root view starts the external viewer, which is taken from the
        // started intents.
        pdf.getView().performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals("content", viewer.getData().getScheme());
        // The flags are masked, so only the read grant is checked; other flags may be set too.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private static Fragment open(Application app, String lectureId) throws Exception {
        Intent intent = new Intent(app, LectureStudyActivity.class).putExtra(LectureStudyActivity.KEY_LECTUREID, lectureId);
        LectureStudyActivity activity = Robolectric.buildActivity(LectureStudyActivity.class, intent).setup().get();
        // The fragment is added after the lecture has loaded, so the container is polled until it
        // holds one.
        CourseTestAccess.idleUntil(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.lecture_study_assets_container) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.lecture_study_assets_container);
    }
}
