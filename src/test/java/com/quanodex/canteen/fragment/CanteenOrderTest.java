/*
 * Covers the delivery-address chooser and meal ordering from the canteen page against the shared
 * StubServer, logging in before each test. The chosen address is kept in SpHelper under
 * foodAddress plus the account; the ordering tests write it there directly before opening the
 * canteen page. Screens are opened through Session, which takes each started intent in turn and
 * hosts it, and Session.until waits on view texts while server calls return. The ordering test
 * clears unpaid orders before and after it runs.
 */
package com.quanodex.canteen.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.oa.fragment.Session;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/** The delivery address and ordering meals (seed: stubs/server/seed/canteen.json). */
@RunWith(RobolectricTestRunner.class)
public class CanteenOrderTest {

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
    public void choosingAnAddressKeepsItAndOpensTheCanteenAndItCanBeChangedThere() throws Exception {
        // The chooser is built through an ActivityController rather than Session.host, so the test
        // can later drive its pause, stop and destroy.
        ActivityController<EmptyActivity> first = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(app, ChooseDeliveryAddressFragment.class).putExtra("address", "")).setup();
        Activity a = first.get();
        Session.settle(500);
        assertEquals("请选择地址", ((TextView) a.findViewById(R.id.first_tip_tv)).getText().toString());
        Session.until(() -> withText(a.getWindow().getDecorView(), "星火大厦十二楼前台") != null);
        clickText(a, "星火大厦十二楼前台");
        // Picking an address starts EmptyActivity hosting CanteenManagerFragment; hosted reads the
        // fragment class from the intent's extra.
        Intent canteen = Session.startedNext();
        assertEquals(CanteenManagerFragment.class.getName(), Session.hosted(canteen));
        // The key joins foodAddress with the logged-in account, so each account keeps its own
        // address.
        assertEquals("星火大厦十二楼前台", SpHelper.getIns().get(app, "foodAddress" + UserService.getIns().getAccount(app), ""));

        // the system destroys the finished chooser; the address is changed again from the order page
        assertTrue(a.isFinishing());
        first.pause().stop().destroy();
        Activity order = Session.host(canteen);
        order.findViewById(R.id.address_tv).performClick();
        Activity second = Session.host(Session.startedNext());
        Session.until(() -> withText(second.getWindow().getDecorView(), "一校区教师休息室") != null);
        clickText(second, "一校区教师休息室");
        // This time the chooser finishes after the pick, and the stored address is overwritten
        // under the same key.
        assertTrue(second.isFinishing());
        assertEquals("一校区教师休息室", SpHelper.getIns().get(app, "foodAddress" + UserService.getIns().getAccount(app), ""));
    }

    @Test
    public void aDayWhoseOrderingHasClosedShowsTheEmptyMenu() throws Exception {
        // The address is written directly, skipping the chooser, before the canteen page opens.
        SpHelper.getIns().put(app, "foodAddress" + UserService.getIns().getAccount(app), "星火大厦一楼食堂");
        Activity a = Session.host(EmptyActivity.newIntent(app, CanteenManagerFragment.class));
        // today is chosen first; its ordering closed the day before (seed: due_time_config)
        Session.until(() -> withText(a.getWindow().getDecorView(), "暂无菜品") != null);
        assertNotNull(withText(a.getWindow().getDecorView(), "暂无菜品"));
    }

    /**
     * The server takes no new order while one waits for payment: the order this test places is
     * dropped again, so that a run again of it, and the other tests' lists, see the seed.
     */
    private static void dropUnpaidOrders() throws Exception {
        // Deletes every order of user E10001 whose status is 7, the status the unpaid-orders test
        // gives to an order waiting for payment.
        StubServer.shared().store().remove("canteen", "orders",
                o -> "E10001".equals(Store.text(o, "user")) && "7".equals(Store.text(o, "status")));
    }

    @Test
    public void aDishOrderedForTheDayAfterTomorrowWaitsForPayment() throws Exception {
        dropUnpaidOrders();
        // The finally block clears the placed order even when an assertion fails, so a failed run
        // leaves no unpaid order to block later ones.
        try {
            orderADish();
        } finally {
            dropUnpaidOrders();
        }
    }

    private void orderADish() throws Exception {
        SpHelper.getIns().put(app, "foodAddress" + UserService.getIns().getAccount(app), "星火大厦一楼食堂");
        Activity a = Session.host(EmptyActivity.newIntent(app, CanteenManagerFragment.class));
        RecyclerView dates = a.findViewById(R.id.date_recycleView);
        // Index 0 is today, so the third date cell is the day after tomorrow.
        dates.getChildAt(2).performClick();
        settle(500);
        Session.until(() -> withText(a.getWindow().getDecorView(), "番茄牛腩面") != null);
        View dish = withText(a.getWindow().getDecorView(), "番茄牛腩面");
        assertNotNull(dish);
        ((ViewGroup) dish.getParent()).findViewById(R.id.increase_iv).performClick();
        settle(100);
        assertEquals("已选：1份", ((TextView) a.findViewById(R.id.selected_tv)).getText().toString());
        // the chosen dishes open in a sheet, each row with its count
        a.findViewById(R.id.selected_tv).performClick();
        settle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View row = withText(sheet.getWindow().getDecorView(), "番茄牛腩面");
        // In the sheet, the dish name and its count share a parent; one press of increase makes
        // the count 1.
        assertEquals("1", ((TextView) ((ViewGroup) row.getParent()).findViewById(R.id.count)).getText().toString());
        // Dismissing the sheet leaves the page itself to receive the submit click.
        sheet.dismiss();
        a.findViewById(R.id.submit_tv).performClick();
        // Waits for both the success toast and the started payment activity, since they can arrive
        // at different moments of the looper.
        Session.until(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()) && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        Intent next = Session.startedNext();
        // WaitingPayActivity is started as an activity of its own, so its class is read from the
        // intent's component rather than through hosted.
        assertEquals(WaitingPayActivity.class.getName(), next.getComponent().getClassName());
    }
}
