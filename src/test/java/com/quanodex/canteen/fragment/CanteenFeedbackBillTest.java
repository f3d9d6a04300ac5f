/*
 * Drives the canteen screens against the shared stub server. Before each test the user is logged
 * in through Session, which hosts fragments in EmptyActivity and follows clicks to the next
 * started intent. Assertions read views and also the store's canteen and oss collections. Tests
 * that change seeded records put them back: the feedback test resets order 9004, and the
 * attachment test restores an empty attachment array. Asynchronous uploads are awaited with
 * bounded settle loops, and the last test captures System.err to see whether a request went out
 * after its screen had closed.
 */
package com.quanodex.canteen.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanodex.oa.fragment.Session;
import com.quanodex.xinghuo.manager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/** Feedback on an order with a photo, an appeal's result, the monthly bill (seed: canteen.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CanteenFeedbackBillTest {

    @BeforeClass
    public static void server() throws Exception {
        // Makes sure the shared server is running before any test in the class.
        StubServer.shared();
    }

    private Context app;

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Logs in before every test; app is kept for building intents.
        Session.login();
    }

    @Test
    public void feedbackWithAPhotoOnAnAcceptedOrderIsKept() throws Exception {
        // as seeded (no feedback yet), also when this test runs again in the same run
        Store seed = StubServer.shared().store();
        // Removes any feedback on order 9004 and sets its status back to 0. A successful submit
        // sets it to 1, as the last assertion checks.
        seed.remove("canteen", "feedbacks", o -> "9004".equals(Store.text(o, "order_id")));
        seed.find("canteen", "orders", "id", "9004").addProperty("feedback_status", 0);
        Activity detail = Session.host(EmptyActivity.newIntent(app, FormDetailFragment.class).putExtra("orderId", "9004"));
        clickText(detail, "反馈");
        // The 反馈 click starts a new activity; its intent is taken from the started intents and
        // hosted.
        Activity a = Session.host(Session.startedNext());
        assertEquals("提交反馈", ((TextView) a.findViewById(R.id.submit_tv)).getText().toString());
        // a photo from the gallery: it goes to the object store and stands in the grid
        a.findViewById(R.id.upload_rlt).performClick();
        // Choosing the photo option starts a picker activity, whose result the test supplies
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_use_photo).performClick();
        // A real 120×90 JPEG file is written so that the upload has content to send.
        File photo = new File(app.getFilesDir(), "bowl.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        // The result goes back to the picker's start intent with the file path under PHOTOS, just
        // as a gallery picker would return it.
        shadowOf(a).receiveResult(Session.startedNext(), Activity.RESULT_OK, new Intent().putExtra("PHOTOS", picked));
        GridView grid = a.findViewById(R.id.gridView);
        // Waits at most 40 × 250 ms, that is 10 s, for the grid to reach two items after one
        // photo.
        for (int i = 0; i < 40 && grid.getAdapter().getCount() < 2; i++) {
            settle(250);
        }
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.editext)).setText("牛腩偏少");
        a.findViewById(R.id.submit_tv).performClick();
        // A successful submit finishes the activity, so isFinishing marks the end of the upload
        // and the post, again bounded at 10 s.
        for (int i = 0; i < 40 && !a.isFinishing(); i++) {
            settle(250);
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store store = StubServer.shared().store();
        JsonObject kept = store.find("canteen", "feedbacks", "order_id", "9004");
        assertEquals("牛腩偏少", Store.text(kept, "content"));
        String file = kept.getAsJsonArray("attachment").get(0).getAsJsonObject().get("file_path").getAsString();
        // The first attachment's file_path must match exactly one uploaded object, found by the
        // end of its key.
        assertEquals(1, store.filter("oss", "objects", o -> Store.text(o, "key").endsWith(file)).size());
        assertEquals("1", Store.text(store.find("canteen", "orders", "id", "9004"), "feedback_status"));
    }

    @Test
    public void anAppealsResultShowsTheReplyAndTheRefund() throws Exception {
        Activity detail = Session.host(EmptyActivity.newIntent(app, FormDetailFragment.class).putExtra("orderId", "9002"));
        // On order 9002 the appeal's result 通过 opens the appeal's detail screen.
        clickText(detail, "通过");
        Activity a = Session.host(Session.startedNext());
        assertEquals("申诉详情", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("水饺少了一份，申请退款", ((TextView) a.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("已核实，退还5元", ((TextView) a.findViewById(R.id.replay_tv)).getText().toString());
        // The refund is shown as amount and channel, ¥5.0(微信).
        assertEquals("¥5.0(微信)", ((TextView) a.findViewById(R.id.account_back)).getText().toString());
        // the day's attendance: working hours, a clock-in and no clock-out
        assertEquals(" 09:00~ 18:00", ((TextView) a.findViewById(R.id.pb_value)).getText().toString());
        assertEquals(" 09:10", ((TextView) a.findViewById(R.id.up_value)).getText().toString());
        assertEquals("空", ((TextView) a.findViewById(R.id.down_value)).getText().toString());
    }

    @Test
    public void aFeedbackWithoutAnAttachmentListShows() throws Exception {
        // The attachment field is removed from the stored feedback and put back in finally as an
        // empty array, so other tests still see a list.
        JsonObject kept = StubServer.shared().store().find("canteen", "feedbacks", "order_id", "9002");
        kept.remove("attachment");
        try {
            Activity a = Session.host(EmptyActivity.newIntent(app, FormFeedBackDetailFragment.class).putExtra("orderId", "9002"));
            assertEquals("汤有点咸", ((TextView) a.findViewById(R.id.content_tv)).getText().toString());
            // A feedback without an attachment field still shows its text, and its grid is empty.
            assertEquals(0, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        } finally {
            kept.add("attachment", new JsonArray());
        }
    }

    @Test
    public void theMonthlyBillSumsTheMonthsOrders() throws Exception {
        // The month "202610" is shown as 2026年10月 in month_tv.
        Intent bill = new Intent(app, AccountBillActivity.class).putExtra("date", "202610");
        Activity a = Robolectric.buildActivity(AccountBillActivity.class, bill).setup().get();
        settle(500);
        assertEquals("2026年10月", ((TextView) a.findViewById(R.id.month_tv)).getText().toString());
        assertEquals("33.0", ((TextView) a.findViewById(R.id.yingkou_value_tv)).getText().toString());
        assertEquals("10.0", ((TextView) a.findViewById(R.id.butie_value_tv)).getText().toString());
        assertEquals("3.0", ((TextView) a.findViewById(R.id.appeal_back_value_tv)).getText().toString());
        // The figures agree: 33.0 − 10.0 − 3.0 = 20.0.
        assertEquals("20.0", ((TextView) a.findViewById(R.id.shifu_value_tv)).getText().toString());
        assertNotNull(withText(a.getWindow().getDecorView(), "红烧鸡腿饭"));
    }

    @Test
    public void leavingAnAppealBeforeItComesBackAsksForNoOrder() throws Exception {
        // System.err is captured because it is where the requested URLs are printed; it is
        // restored in finally.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            // the server answers only after the user has gone back
            synchronized (StubServer.shared().store()) {
                // The whole life of the activity, up to destroy, runs while the test holds the
                // store's monitor. The settle afterwards lets pending work run.
                Robolectric.buildActivity(EmptyActivity.class, EmptyActivity.newIntent(app, FormFeedBackDetailFragment.class)
                        .putExtra("orderId", "9002").putExtra("detailSource", 2)).setup().pause().stop().destroy();
            }
            settle(1000);
        } finally {
            System.setErr(err);
        }
        // The printed output is the failure message. The detail URL for order 9002 must not appear
        // once the screen is gone.
        assertFalse(printed.toString(), printed.toString().contains("/canteen/app/order/detail?order_id=9002"));
    }
}
