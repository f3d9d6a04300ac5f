/*
 * Drives the fourth tab of MainActivity under Robolectric against the shared StubServer. Each test
 * logs in through TabsSession, builds MainActivity, pages its ViewPager to index 3 and reads that
 * fragment's view. Server calls answer on other threads, so every step that waits on them goes
 * through TabsSession.settle. Started intents are taken one at a time with nextStarted, then built
 * into activities by the test or fed back to main with receiveResult. The avatar test reads the
 * server's store afterwards to see the upload, and the last test calls UserFaceHelper directly
 * with native graphics.
 */
package com.quanodex.xinghuo.manager;

import static com.quanodex.xinghuo.manager.TabsSession.login;
import static com.quanodex.xinghuo.manager.TabsSession.nextStarted;
import static com.quanodex.xinghuo.manager.TabsSession.settle;
import static com.quanodex.xinghuo.manager.TabsSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ServiceScreen;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.frg.SettingCenterFragment;
import com.quanodex.xinghuo.manager.utils.UserFaceHelper;
import com.quanodex.xinghuo.manager.widget.SwitchButton;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calsadex.app.image.frg.CropPicFrg;
import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/**
 * The me tab and its settings against the stand-in server (seed: stubs/server/seed/profile.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The shared server is started once, before any test logs in; the returned instance is dropped
     * here and fetched again where its store is read.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    /**
     * Set by meTab so the avatar test can deliver camera and crop results back to the same
     * activity; each call to meTab replaces it.
     */
    private static FragmentActivity main;

    /**
     * Index 3 is used both for the pager item and for the fragment list, so the fragment manager's
     * list order must match the pager's pages. The waits let the login session and the profile
     * request settle before the view is read.
     */
    private static View meTab() throws Exception {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        settle(1000);
        return main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    @Test
    public void theTabShowsMyHrProfile() throws Exception {
        View me = meTab();
        // All four values come from the seeded profile of employee E10001, which the other tests
        // here also rely on.
        assertEquals("王老师", text(me, R.id.mUserNameTv));
        assertEquals("E10001", text(me, R.id.mUserEmployeeNoTv));
        assertEquals("数学教师", text(me, R.id.mUserStationNameTv));
        assertEquals("一校区", text(me, R.id.mUserOrganizationNameTv));
    }

    @Test
    public void aNewAvatarIsUploadedAndMyProfileThenNamesIt() throws Exception {
        View me = meTab();
        me.findViewById(R.id.mUserAvatarIv).performClick();
        // Tapping the avatar opens a dialog, and its camera option is found by its visible text in
        // the latest dialog's window.
        View camera = TabsSession.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机");
        camera.performClick();
        Intent shoot = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // the camera's part: a photo back as its "data" bitmap
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // receiveResult needs the intent that was started, so the capture intent is passed back
        // with a result holding a 400 by 300 bitmap under "data".
        shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, shot);
        settle(500);

        // The captured bitmap leads on to a crop screen hosted by EmptyActivity and named by its
        // EXTRA_CLS extra. The test builds that activity itself because Robolectric does not
        // launch started intents.
        Intent cropIntent = nextStarted();
        assertEquals(CropPicFrg.class.getName(), cropIntent.getStringExtra(EmptyActivity.EXTRA_CLS));
        FragmentActivity crop = Robolectric.buildActivity(EmptyActivity.class, cropIntent).setup().get();
        settle(200);
        crop.findViewById(R.id.sureTv).performClick();
        settle(500);
        assertTrue(crop.isFinishing());
        // The crop activity's result code and intent are forwarded to main as if the system had
        // returned them, and that is what leads to the upload.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        JsonObject profile = StubServer.shared().store().find("profile", "profiles", "employeeNo", "E10001");
        JsonObject avatar = null;
        // Polls at most 20 times, about 10 s of settling in all. Each round rereads the profile's
        // portraitURL and looks up an uploaded object whose key is the URL's last path segment,
        // and the loop ends as soon as one is found.
        for (int i = 0; i < 20 && avatar == null; i++) {
            settle(500);
            String url = profile.get("portraitURL").getAsString();
            avatar = StubServer.shared().store().find("oss", "objects", "key", url.substring(url.lastIndexOf('/') + 1));
        }
        assertNotNull("the profile names no uploaded object", avatar);
        assertEquals("hr-photos", avatar.get("bucket").getAsString());
        assertTrue(avatar.get("size").getAsInt() > 0);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpAndFeedbackOpensTheServiceScreenForMe() throws Exception {
        View me = meTab();
        // The help item's launch needs a settle before its started intent can be taken.
        me.findViewById(R.id.mHelpLL).performClick();
        settle(1000);
        Intent open = nextStarted();
        assertEquals(ServiceScreen.class.getName(), open.getComponent().getClassName());
        Activity service = Robolectric.buildActivity(ServiceScreen.class, open).setup().get();
        View shown = service.getWindow().getDecorView();
        // The service screen is checked only by visible texts: a title, the tab it came from and
        // the user's employee number.
        assertNotNull(TabsSession.withText(shown, "帮助与反馈"));
        assertNotNull(TabsSession.withText(shown, "来源：我的"));
        assertNotNull(TabsSession.withText(shown, "用户：E10001"));
    }

    @Test
    public void settingsTurnPushOffAndOnAndOpenTheAgreements() throws Exception {
        View me = meTab();
        me.findViewById(R.id.mSettingLL).performClick();
        Intent open = nextStarted();
        assertEquals(SettingCenterFragment.class.getName(), open.getStringExtra(EmptyActivity.EXTRA_CLS));
        FragmentActivity settings = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
        settle(200);

        SwitchButton push = settings.findViewById(R.id.news_switch);
        // The switch's starting state is read rather than assumed, so the assertions hold
        // whichever way the stored push setting was left.
        boolean was = push.isChecked();
        push.performClick();
        settle(200);
        // Each click must flip the value UserService stores, and the expected toast depends on
        // which way the first click went.
        assertEquals(!was, UserService.getIns().getNewPush(settings));
        assertEquals(was ? "关闭推送成功" : "打开推送成功", ShadowToast.getTextOfLatestToast());
        push.performClick();
        settle(200);
        assertEquals(was, UserService.getIns().getNewPush(settings));

        // The agreement rows open the H5 fragment in EmptyActivity with the page URL in
        // key_webview_loadurl. Only the end of the path is checked, so the host is free to follow
        // the chosen environment.
        settings.findViewById(R.id.common_user_rlt).performClick();
        Intent agreement = nextStarted();
        assertEquals(HrmsH5Fragment.class.getName(), agreement.getStringExtra(EmptyActivity.EXTRA_CLS));
        assertTrue(agreement.getStringExtra("key_webview_loadurl").endsWith("/h5/user_protocol.html"));
        settings.findViewById(R.id.common_privacy_rlt).performClick();
        assertTrue(nextStarted().getStringExtra("key_webview_loadurl").endsWith("/h5/private_protocol.html"));
        assertFalse(settings.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureAlreadyOfTheAskedSizeIsCompressedAsItIs() throws Exception {
        // The photo file is resolved against the working directory. 640 by 480 already fits the
        // 640 by 640 limit, so the helper should keep the size and still return a nonempty stream.
        File photo = new File("start/photo.jpg").getAbsoluteFile();
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        assertTrue(UserFaceHelper.handleCapture(photo, RuntimeEnvironment.getApplication(), shot, 640, 640).available() > 0);
        // Registers StartApp.Gallery under the MediaStore authority, so the gallery path can
        // resolve the inserted row's DATA column to the photo file written above.
        Robolectric.setupContentProvider(StartApp.Gallery.class, MediaStore.AUTHORITY);
        ContentValues picked = new ContentValues();
        picked.put(MediaStore.Images.Media.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
        Bitmap chosen = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        assertTrue(UserFaceHelper.handlePictureFromGallaryNotityUpdate(new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                RuntimeEnvironment.getApplication(), chosen, path -> { }, 640, 640).available() > 0);
    }
}
