/*
 * Drives the app's outside entries under Robolectric against the shared StubServer: an Aliyun
 * notification opened through LocalCloudPushService, a Baidu notification-click broadcast with the
 * app running and again after a simulated restart, a WeChat share reply sent through
 * MMessageActV2, and a tap on an app tile that needs a newer version. Each test reads the activity
 * the app asked to start from the shadow application's queue of started intents. It then hands
 * that intent back through newIntent or buildActivity, as the system would. The queue lives for
 * the whole test, so it is cleared just before the action whose result is checked.
 */
package com.quanodex.xinghuo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.LocalCloudPushService;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.ac.WelcomeActivity;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xiao.social.share.common.ShareCallback;
import com.xiao.social.share.wechat.WechatShareProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calsadex.app.oldapp.security.SecurityContextHolder;

import stubserver.StubServer;

/**
 * The system entries: the tap on a push notification (Aliyun and Baidu), WeChat handing back a
 * share's result, and the upgrade prompt of an app that needs a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEntriesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test logs in, so every test reaches the one server
        // instance that shared() returns.
        StubServer.shared();
    }

    /**
     * The tabs use custom views, so the label is read from each tab's btnLabel TextView rather
     * than from the Tab's own text.
     */
    private static String selectedTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        View tab = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView();
        return ((TextView) tab.findViewById(R.id.btnLabel)).getText().toString();
    }

    @Test
    public void tappingAPushNotificationOpensTheMessagesTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoggedIn.as("teacher01", "pass1234");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoggedIn.settle(1000);
        // Checking the starting tab first proves that the later assertion sees a switch, not the
        // tab the screen opened on.
        assertEquals("首页", selectedTab(main.get()));
        // Emptied so the next started intent can only come from the notification tap below.
        shadowOf(app).clearNextStartedActivities();

        // The notification must report true; the activity it starts is then delivered to the
        // already running MainActivity, which has to switch tabs on that intent.
        assertTrue(LocalCloudPushService.openNotification("审批提醒", "您有一条待处理的审批",
                Collections.singletonMap("pushEndpoint", "1")));
        // newIntent drives the existing activity through onNewIntent instead of creating a second
        // MainActivity.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("消息", selectedTab(main.get()));

        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(0);
        // The pager is first moved back to page 0 so the Baidu check cannot pass on the state left
        // by the Aliyun tap; setPackage limits the broadcast to this app's receiver.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"SYSTEM_NOTICE\"}"));
        // Gives the receiver clock and real time to run before the started queue is read.
        LoggedIn.settle(100);
        Intent tap = shadowOf(app).getNextStartedActivity();
        // With the session still live in this process, the tap targets MainActivity directly, not
        // the splash.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        main.newIntent(tap);
        assertEquals("消息", selectedTab(main.get()));
    }

    @Test
    public void aBaiduPushTappedWhileTheAppIsClosedOpensTheMessagesTabAfterTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoggedIn.as("teacher01", "pass1234");
        // Marks first launch as done, so WelcomeActivity goes on to its splash rather than the
        // introduction that StartChainTest shows for a fresh install.
        RememberMe.get().firstLaunched();
        // the main screen marks the first login done, as it did before the app was closed
        UserService.getIns().setFirstLogin(app, false);
        LoggedIn.settle(2000);
        // a closed app starts in a new process: the session is stored, but not yet authenticated
        SecurityContextHolder.getContext().onDestory();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"SYSTEM_NOTICE\"}"));
        // Runs the receiver's work on the main looper so its startActivity call is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // The splash is built from the tap's intent, so whatever the tap carries reaches it; the
        // final tab check depends on the splash passing that on.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // the splash stays 2.5 s once the ad's picture has loaded, which takes the loader real time
        for (int i = 0; i < 12 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            LoggedIn.settle(1000);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LoggedIn.settle(1000);
        // The messages tab here shows that the notification's target survived the trip through the
        // splash.
        assertEquals("消息", selectedTab(main));
    }

    /** WeChat answers a share through its SDK's channel; the entry activity hands it on and closes. */
    @Test
    public void weChatHandsBackTheResultOfAShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each callback appends one entry, so the test can check that exactly one outcome arrived
        // and which one.
        final List<String> results = new ArrayList<>();
        WechatShareProxy.shareH5(app, 1, "http://127.0.0.1/page", null, "标题", "描述", new ShareCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                results.add("failed " + errorCode);
            }
        });

        // A cancelled share reply is built and packed into a Bundle through the SDK's own
        // toBundle, the form in which WeChat's answer arrives.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package with the sendresp content; send starts an activity,
        // which Robolectric records instead of launching.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        // The SDK resolves the reply to the app's WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        // setup runs the entry's creation, which is where the reply reaches the registered
        // ShareCallback; no further looper step is needed before checking.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // ERR_USER_CANCEL must map to onCancel alone: no success or failure entry alongside it.
        assertEquals(Collections.singletonList("cancel"), results);
        assertTrue(entry.isFinishing());
    }

    /** The server's check answers errorCode 2 for an app that needs a newer version. */
    @Test
    public void anAppThatNeedsANewerVersionAsksForTheUpgrade() throws Exception {
        LoggedIn.as("teacher01", "pass1234");
        FragmentActivity all = LoggedIn.open(AllMenuFragment.class);
        RecyclerView list = all.findViewById(R.id.oters_list);
        View app = null;
        // A RecyclerView binds only rows near its scroll position, so each position is scrolled to
        // and laid out through TabsSession.rows before the bound children are searched; the loop
        // stops at the first hit or the adapter's end.
        for (int p = 0; app == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            TabsSession.rows(list);
            app = withText(list, "新版考勤");
        }
        assertNotNull(app);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The matched label may carry no listener itself, so the walk climbs to the nearest
        // ancestor that has one, the tile that handles the tap.
        while (!app.hasOnClickListeners()) {
            app = (View) app.getParent();
        }
        app.performClick();
        LoggedIn.settle(1000);

        // The prompt is taken as the newest dialog Robolectric saw after the tap.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        View shown = prompt.getWindow().getDecorView();
        // Both the prompt's message and its button text must be present in the dialog's view tree.
        assertNotNull(withText(shown, "晓助手当前版本过低，暂无法正常使用该应用，请更新至最新版本"));
        assertNotNull(withText(shown, "立即更新"));
        // Nothing was started: the tap stops at the prompt instead of opening the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given one, or null; unlike TabsSession.withText it ignores visibility.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
