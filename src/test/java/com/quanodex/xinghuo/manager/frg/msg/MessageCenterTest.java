/*
 * Checks the messages tab and a category's message list with Robolectric against StubServer's
 * message data, using TabsSession for login, row lookups and started intents. The first test opens
 * MainActivity, switches its pager to the messages tab, and uses edit mode to mark one category
 * read. The other tests host NewMessageListFragment in EmptyActivity, passing an Endpoint and a
 * title extra. Opening a category marks its messages read in the store, so each test that depends
 * on readStatus resets the stored message first or restores it in a finally block.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import static com.quanodex.xinghuo.manager.TabsSession.login;
import static com.quanodex.xinghuo.manager.TabsSession.nextStarted;
import static com.quanodex.xinghuo.manager.TabsSession.rows;
import static com.quanodex.xinghuo.manager.TabsSession.settle;
import static com.quanodex.xinghuo.manager.TabsSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanodex.canteen.fragment.FormDetailFragment;
import com.quanodex.xinghuo.manager.LoggedIn;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.TabsSession;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The messages tab against the stand-in server (seed: stubs/server/seed/message.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    /**
     * getAsString turns a stored 0 or 1 into "0" or "1", so comparisons work whatever JSON type
     * holds the value.
     */
    private static String readStatus(String messageId) throws Exception {
        return StubServer.shared().store().find("message", "messages", "messageId", messageId).get("readStatus").getAsString();
    }

    @Test
    public void categoriesShowUnreadCountsAndMarkingOneReadClearsItsCount() throws Exception {
        // unread as seeded, also when this test runs again in the same run
        JsonObject m102 = StubServer.shared().store().find("message", "messages", "messageId", "m102");
        m102.addProperty("readStatus", 0);
        login();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        settle(1000);
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = tab.findViewById(R.id.common_recycler_view);
        // Waits for the three category rows and for the approval row's unread badge, because the
        // counts arrive after the list itself.
        LoggedIn.until(() -> rows(list).size() == 3 && "1".equals(text(rows(list).get(1), R.id.unread_tv)));
        List<View> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals("审批消息", text(rows.get(1), R.id.name_tv));
        assertEquals("请假申请已通过", text(rows.get(1), R.id.content_tv));
        assertEquals("1", text(rows.get(1), R.id.unread_tv));

        // right_tv switches to edit mode. After that, tapping a row must enable mark_read_tv.
        tab.findViewById(R.id.right_tv).performClick();
        rows.get(1).performClick();
        assertTrue(tab.findViewById(R.id.mark_read_tv).isEnabled());
        tab.findViewById(R.id.mark_read_tv).performClick();
        settle(1000);
        // The wait covers both sides: m102's readStatus becoming 1 and the row's badge going GONE.
        // It reads the object fetched at the start, so it relies on the server updating that same
        // object.
        LoggedIn.until(() -> "1".equals(Store.text(m102, "readStatus"))
                && rows(list).get(1).findViewById(R.id.unread_tv).getVisibility() == View.GONE);

        assertEquals("1", readStatus("m102"));
        // m101 in the first category stays unread, showing that only the chosen category was
        // marked.
        assertEquals("0", readStatus("m101"));
        rows = rows(list);
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.unread_tv).getVisibility());
        assertEquals("1", text(rows.get(0), R.id.unread_tv));
        assertEquals("编辑", text(tab, R.id.right_tv));
    }

    @Test
    public void aCategoryListsItsMessagesMarksThemReadAndOpensTheLinkedNews() throws Exception {
        login();
        Intent open = EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), NewMessageListFragment.class)
                .putExtra("Endpoint", 3).putExtra("MessageTitle", "资讯动态");
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
        settle(1000);
        JsonObject m105 = StubServer.shared().store().find("message", "messages", "messageId", "m105");
        // The wait covers m105's readStatus as well as the row count, because the list marks its
        // messages read after loading them.
        LoggedIn.until(() -> rows((RecyclerView) host.findViewById(R.id.common_recycler_view)).size() == 1
                && "1".equals(Store.text(m105, "readStatus")));
        assertTrue(TabsSession.texts(host.getWindow().getDecorView()).contains("资讯动态|"));
        List<View> rows = rows((RecyclerView) host.findViewById(R.id.common_recycler_view));
        assertEquals(1, rows.size());
        assertEquals("关于元旦放假的通知", text(rows.get(0), R.id.title_tv));
        assertEquals("1", readStatus("m105"));

        rows.get(0).findViewById(R.id.body_llt).performClick();
        settle(500);
        Intent next = nextStarted();
        assertEquals(WebViewForSparkInfomationFragment.class.getName(), next.getStringExtra(EmptyActivity.EXTRA_CLS));
        // The URL must end with the newsId of the linked news item.
        assertTrue(next.getStringExtra("key_webview_loadurl").endsWith("news-detail?newsId=1"));
    }
    @Test
    public void aNewsMessageWithoutExtraParamsIsTappedWithoutACrash() throws Exception {
        JsonObject m105 = StubServer.shared().store().find("message", "messages", "messageId", "m105");
        // remove returns the removed element, which is kept so the finally block can put it back.
        // The finally block also resets readStatus, because opening the list marks m105 read.
        JsonElement extraParams = m105.remove("extraParams");
        try {
            login();
            Intent open = EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), NewMessageListFragment.class)
                    .putExtra("Endpoint", 3).putExtra("MessageTitle", "资讯动态");
            FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
            RecyclerView list = host.findViewById(R.id.common_recycler_view);
            LoggedIn.until(() -> rows(list).size() == 1);
            rows(list).get(0).findViewById(R.id.body_llt).performClick();
            settle(500);
            // peek leaves the queue intact. A null here means the tap started nothing, which is
            // what this test requires.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            m105.add("extraParams", extraParams);
            m105.addProperty("readStatus", 0);
        }
    }

    @Test
    public void aCanteenMessageOpensItsOrderWhenTheCanteenIsOpenToMe() throws Exception {
        JsonObject m101 = StubServer.shared().store().find("message", "messages", "messageId", "m101");
        m101.addProperty("readStatus", 0);
        try {
            login();
            Intent open = EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), NewMessageListFragment.class)
                    .putExtra("Endpoint", 1).putExtra("MessageTitle", "系统通知");
            // The controller is kept so the screen can later be paused and resumed, as it would be
            // when coming back from the order.
            org.robolectric.android.controller.ActivityController<EmptyActivity> screen = Robolectric.buildActivity(EmptyActivity.class, open);
            FragmentActivity host = screen.setup().get();
            RecyclerView list = host.findViewById(R.id.common_recycler_view);
            LoggedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            // The target row may not be bound yet. This scrolls one position at a time through the
            // three items and stops as soon as the text appears.
            for (int i = 0; i < 3 && TabsSession.withText(list, "订单已接单") == null; i++) {
                list.scrollToPosition(i);
                settle(50);
            }
            View row = TabsSession.withText(list, "订单已接单");
            // Climbs from the matched text to the list's direct child, the row, whose body_llt
            // takes the tap.
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.body_llt).performClick();
            LoggedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = nextStarted();
            assertEquals(FormDetailFragment.class.getName(), next.getStringExtra(EmptyActivity.EXTRA_CLS));
            assertEquals("9004", next.getStringExtra("orderId"));
            // back from the order: no message is newer than the newest shown
            screen.pause().resume();
            settle(500);
            assertEquals(View.GONE, host.findViewById(R.id.new_message_tip).getVisibility());
        } finally {
            // opening the category marks its messages read: the other tests see the seed
            m101.addProperty("readStatus", 0);
        }
    }
}
