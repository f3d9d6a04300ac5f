/*
 * Logs in as a second seeded user and opens WaitingPayActivity directly. It checks that the order
 * waiting for payment is listed with its total, then cancels it through the confirmation dialog.
 * Order 9101 is first set back to status 7 so that the list shows it, and the store must hold
 * status 5 after the cancel.
 */
package com.quanodex.canteen.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quanodex.oa.fragment.Session;
import com.quanodex.xinghuo.manager.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The orders waiting for payment, and cancelling them (seed: canteen.json, manager02). */
@RunWith(RobolectricTestRunner.class)
public class WaitingPayTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void unpaidOrdersAreShownAndCancelled() throws Exception {
        // as seeded, also when this test runs again in the same run
        StubServer.shared().store().find("canteen", "orders", "id", "9101").addProperty("status", 7);
        // Unlike the other canteen tests, this one logs in with another account, whose orders
        // include 9101.
        Session.login("manager02", "pass5678");
        Activity a = Robolectric.buildActivity(WaitingPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitingPayActivity.class)).setup().get();
        settle(500);
        Session.until(() -> withText(a.getWindow().getDecorView(), "香煎鱼排饭") != null);
        assertNotNull(withText(a.getWindow().getDecorView(), "香煎鱼排饭"));
        // The total is formatted with one decimal place.
        assertEquals("20.0", ((TextView) a.findViewById(R.id.mTotalAmountTv)).getText().toString());
        a.findViewById(R.id.mPayCancelTv).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Waits for the cancel's toast, up to Session.until's limit, before the store is checked.
        Session.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", Store.text(StubServer.shared().store().find("canteen", "orders", "id", "9101"), "status"));
    }
}
