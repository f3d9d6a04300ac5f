/*
 * Checks the my-orders tab and the cancelling of an order from its detail page against the shared
 * StubServer, after a login before each test. The orders tab is reached by passing selectedTab 1
 * to the canteen page. Filtering to appealed orders shows as one seeded dish disappearing while
 * another stays. The cancel test resets order 9003 to status 1, confirms the cancel dialog, and
 * reads status 5 back from the store.
 */
package com.quanodex.canteen.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.quanodex.oa.fragment.Session;
import com.quanodex.xinghuo.manager.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/** My orders and appeals, an order's detail and cancelling it (seed: canteen.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CanteenOrdersTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    private Context app;

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Session.login();
    }

    @Test
    public void myOrdersAndTheAppealedOnes() throws Exception {
        // selectedTab 1 opens the canteen page on its second tab, the order list.
        Activity a = Session.host(EmptyActivity.newIntent(app, CanteenManagerFragment.class).putExtra("selectedTab", 1));
        Session.until(() -> withText(a.getWindow().getDecorView(), "红烧鸡腿饭") != null);
        assertNotNull(withText(a.getWindow().getDecorView(), "红烧鸡腿饭"));
        assertNotNull(withText(a.getWindow().getDecorView(), "水饺(15个)"));
        clickText(a, "申诉");
        settle(500);
        // Both conditions must hold at once: waiting on the remaining text alone could pass while
        // the unfiltered list is still shown.
        Session.until(() -> withText(a.getWindow().getDecorView(), "红烧鸡腿饭") == null
                && withText(a.getWindow().getDecorView(), "水饺(15个)") != null);
        assertNull(withText(a.getWindow().getDecorView(), "红烧鸡腿饭"));
        assertNotNull(withText(a.getWindow().getDecorView(), "水饺(15个)"));
    }

    @Test
    public void anOrderWaitingForTheCanteenIsCancelledFromItsDetail() throws Exception {
        Store store = StubServer.shared().store();
        // as seeded, also when this test runs again in the same run
        store.find("canteen", "orders", "id", "9003").addProperty("status", 1);
        Activity a = Session.host(EmptyActivity.newIntent(app, FormDetailFragment.class).putExtra("orderId", "9003"));
        // The address field stays empty until the detail has loaded, so a non-empty text marks the
        // page as ready.
        Session.until(() -> ((TextView) a.findViewById(R.id.address_value_tv)).getText().length() > 0);
        assertEquals("星火大厦十二楼前台", ((TextView) a.findViewById(R.id.address_value_tv)).getText().toString());
        TextView cancel = a.findViewById(R.id.cancel_tv);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // The confirmation is a dialog, so its own decor view is searched instead of the
        // activity's.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Session.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The order's status goes from 1 to 5 once the server has handled the cancel.
        assertEquals("5", Store.text(store.find("canteen", "orders", "id", "9003"), "status"));
    }
}
