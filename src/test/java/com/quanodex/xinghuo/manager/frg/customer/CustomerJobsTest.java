/*
 * Works through the customer (CRM) screens against the shared stub server. Each test logs in and
 * opens a screen in one of three ways: by fragment class, by an Intent built from the store, or by
 * the Intent that nativeToSubApp or a previous screen started. The test then taps views, picks
 * dialog entries and checks the latest toast, the shown text or the changed "crm" record. texts,
 * click and withText walk the view tree by visible text, while row, type and pick address form
 * rows by caption. Tests that change a seeded customer first reset the fields they assert, because
 * every test in the run shares one store.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import com.google.gson.JsonObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.LoggedIn;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The customer jobs against the stand-in server (seed: stubs/server/seed/crm.json), each screen
 * started the way the H5 sub-app codes start it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Calls StubServer.shared() once for the class so the server exists before each test logs
        // in.
        StubServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        LoggedIn.as("teacher01", "pass1234");
    }

    /**
     * Returns the text of every visible TextView, depth-first in child order. Buttons and edit
     * texts are included when they extend TextView.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so the children of an
        // INVISIBLE or GONE parent are never collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void customerListShowsTheStagesOfAConsultant() throws Exception {
        FragmentActivity host = LoggedIn.open(SparkCustomerManagerFragment.class);
        TabLayout tabs = host.findViewById(R.id.tabs);
        // Tabs are counted only after a loaded customer's name shows, and the screen must have
        // exactly three.
        LoggedIn.until(() -> texts(host.getWindow().getDecorView()).contains("钱小红"));
        assertEquals(3, tabs.getTabCount());
        List<String> shown = texts(host.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("待获取客户"));
        assertTrue(shown.toString(), shown.contains("钱小红"));
    }

    @Test
    public void detailFromTheListObtainsTheCustomer() throws Exception {
        // still to obtain as seeded, also when this test runs again in the same run
        JsonObject seeded = StubServer.shared().store().find("crm", "customers", "id", "3");
        // Resetting the stage, owner and deliverTargetId means the later checks, stage FOLLOWING
        // and owner teacher01, can only come from this test's tap.
        seeded.addProperty("stage", "STAY_FOLLOW");
        seeded.remove("owner");
        seeded.remove("deliverTargetId");
        FragmentActivity list = LoggedIn.open(SparkCustomerManagerFragment.class);
        LoggedIn.until(() -> texts(list.getWindow().getDecorView()).contains("孙小亮"));
        RecyclerView toObtain = list.findViewById(R.id.common_recycler_view);
        toObtain.scrollToPosition(1);
        // Lays the list out 2000 pixels tall so the holder at position 1 is bound.
        // findViewHolderForAdapterPosition returns null for items not laid out.
        toObtain.layout(0, 0, toObtain.getWidth(), 2000);
        toObtain.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The item tap only starts an activity. The test reads that Intent from the shadow
        // application and opens it itself.
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("待获取客户", detailIntent.getStringExtra(CustomerDetailFrg.TAB_KEY));

        FragmentActivity detail = LoggedIn.open(detailIntent);
        LoggedIn.until(() -> texts(detail.getWindow().getDecorView()).contains("第二中学"));
        TextView obtain = detail.findViewById(R.id.fun_btn);
        assertEquals("立即获取", obtain.getText().toString());
        obtain.performClick();
        // The obtain call ends by finishing the detail screen, and only after that are the toast
        // and the stored record checked.
        LoggedIn.until(detail::isFinishing);
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        JsonObject customer = StubServer.shared().store().find("crm", "customers", "id", "3");
        assertEquals("FOLLOWING", customer.get("stage").getAsString());
        assertEquals("teacher01", customer.get("owner").getAsString());
    }

    /** Clicks the shown view (a dialog's first) whose text is the given one. */
    static void click(FragmentActivity host, String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View hit = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
        hit = hit != null ? hit : withText(host.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(host.getWindow().getDecorView()), hit != null);
        hit.performClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The first match in depth-first order wins, and hidden subtrees are skipped as in
        // collect.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            // Climbs from the matching text to its nearest clickable ancestor, so a label inside a
            // clickable row clicks the row. If no ancestor is clickable, the topmost view reached
            // is returned.
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c;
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

    /** The customer list first (it points the CRM calls at their root), then a detail on a tab. */
    static FragmentActivity detail(String tab, String customerId) throws Exception {
        LoggedIn.open(SparkCustomerManagerFragment.class);
        Intent intent = calsadex.mvp.ac.EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), CustomerDetailFrg.class);
        intent.putExtra(CustomerDetailFrg.TITLE_KEY, "客户详情");
        intent.putExtra(CustomerDetailFrg.TAB_KEY, tab);
        // The record is looked up by its "customerId" field, not by "id" as the tests do. A
        // missing studentId or studentName makes get return null and the call throw.
        JsonObject c = StubServer.shared().store().find("crm", "customers", "customerId", customerId);
        intent.putExtra(CustomerDetailFrg.CUSTOMER_KEY, customerId);
        intent.putExtra(CustomerDetailFrg.CUSTOMER_ID, customerId);
        // DEVERTARGET_ID is null when the customer has no deliverTargetId, as after the reset in
        // aCustomerToAssignGoesToTheConsultantChosenInTheTree.
        intent.putExtra(CustomerDetailFrg.DEVERTARGET_ID, c.has("deliverTargetId") ? c.get("deliverTargetId").getAsString() : null);
        intent.putExtra(CustomerDetailFrg.STUDENT_ID, c.get("studentId").getAsString());
        intent.putExtra(CustomerDetailFrg.STUDENT_NAME, c.get("studentName").getAsString());
        FragmentActivity detail = LoggedIn.open(intent);
        // Returns only once the detail shows the student's name, so callers can tap straight away.
        LoggedIn.until(() -> texts(detail.getWindow().getDecorView()).contains(c.get("studentName").getAsString()));
        return detail;
    }

    @Test
    public void aCustomerToAssignGoesToTheConsultantChosenInTheTree() throws Exception {
        // as seeded (to be assigned, nobody's), also when this test runs again in the same run
        JsonObject seeded = StubServer.shared().store().find("crm", "customers", "id", "1");
        seeded.addProperty("stage", "TOBEASSIGNED");
        seeded.remove("owner");
        seeded.remove("deliverTargetId");
        FragmentActivity detail = detail("待分配客户", "1");
        click(detail, "选择咨询师");
        // The consultant chooser is started for a result, so its Intent comes from
        // getNextStartedActivityForResult rather than the application's next activity.
        Intent chooseIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        FragmentActivity choose = LoggedIn.open(chooseIntent);
        LoggedIn.until(() -> texts(choose.getWindow().getDecorView()).contains("东城分公司"));
        // The tree opens one level per tap. Each click waits for the next level's name to load
        // before tapping it.
        click(choose, "东城分公司");
        LoggedIn.until(() -> texts(choose.getWindow().getDecorView()).contains("东直门校区"));
        click(choose, "东直门校区");
        LoggedIn.until(() -> texts(choose.getWindow().getDecorView()).contains("李校长"));
        click(choose, "李校长");
        // A confirm dialog follows the pick, and sureButton sends the assignment.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        LoggedIn.until(choose::isFinishing);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        JsonObject customer = StubServer.shared().store().find("crm", "customers", "id", "1");
        assertEquals("manager02", customer.get("owner").getAsString());
        // Passes the chooser's result code and data back to the detail, as the system would on
        // return, and the detail must then finish.
        shadowOf(detail).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aStudentAddedToACustomerIsKeptWithTheSchoolPicked() throws Exception {
        Intent intent = calsadex.mvp.ac.EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), CustomerAddStudentFrg.class);
        intent.putExtra(CustomerAddStudentFrg.CUSTOMER_KEY, "4");
        // STUS_NAMES carries the customer's existing student names as a comma-terminated list.
        intent.putExtra(CustomerAddStudentFrg.STUS_NAMES, "李小雨,");
        FragmentActivity add = LoggedIn.open(intent);
        ((TextView) add.findViewById(R.id.stu_name)).setText("李小雪");
        ((TextView) add.findViewById(R.id.stu_phone)).setText("13900000014");
        add.findViewById(R.id.lay_stu_sex).performClick();
        LoggedIn.settle(300);
        click(add, "女");
        add.findViewById(R.id.lay_stu_school).performClick();
        // The school is picked through three successive dialogs. Each step waits until the latest
        // dialog exists and shows the place before clicking it.
        for (String place : new String[]{"北京市", "北京", "第一中学"}) {
            LoggedIn.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(place));
            click(add, place);
        }
        LoggedIn.settle(300);
        assertEquals("第一中学", ((TextView) add.findViewById(R.id.stu_school)).getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        LoggedIn.until(add::isFinishing);
        assertEquals("添加学生成功", ShadowToast.getTextOfLatestToast());
        // The new student is read from index 1 of the customer's students array, after the
        // existing one, and must hold sex "1" and schoolId "SC1" from the choices made above.
        JsonObject student = StubServer.shared().store().find("crm", "customers", "id", "4")
                .getAsJsonArray("students").get(1).getAsJsonObject();
        assertEquals("李小雪", student.get("name").getAsString());
        assertEquals("1", student.get("sex").getAsString());
        assertEquals("SC1", student.get("schoolId").getAsString());
    }
    @Test
    public void aStudentWhoseNameIsPartOfAnotherIsAdded() throws Exception {
        Intent intent = calsadex.mvp.ac.EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), CustomerAddStudentFrg.class);
        intent.putExtra(CustomerAddStudentFrg.CUSTOMER_KEY, "5");
        intent.putExtra(CustomerAddStudentFrg.STUS_NAMES, "周小天,");
        FragmentActivity add = LoggedIn.open(intent);
        ((TextView) add.findViewById(R.id.stu_name)).setText("周小");
        add.findViewById(R.id.btn_add).performClick();
        LoggedIn.until(add::isFinishing);
        assertEquals("添加学生成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aFollowUpRecordAddedShowsInTheHistory() throws Exception {
        FragmentActivity detail = detail("跟进客户", "4");
        detail.findViewById(R.id.fun_btn_right).performClick();
        FragmentActivity add = LoggedIn.open(shadowOf(detail).getNextStartedActivity());
        assertEquals("李小雨", ((TextView) add.findViewById(R.id.student_name)).getText().toString());
        add.findViewById(R.id.intent_lay).performClick();
        LoggedIn.until(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("满意"));
        click(add, "满意");
        add.findViewById(R.id.customer_sign_lay).performClick();
        LoggedIn.until(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("观望"));
        click(add, "观望");
        add.findViewById(R.id.next_follow_time_layout).performClick();
        // The next follow time is confirmed in the picker popup without changing it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirm).performClick();
        ((TextView) add.findViewById(R.id.content)).setText("约了周六来校试听");
        add.findViewById(R.id.save).performClick();
        LoggedIn.until(add::isFinishing);
        assertEquals("保存记录成功", ShadowToast.getTextOfLatestToast());

        // The left button opens the history. It must show the new record alongside the seeded note
        // and its "11.20 10:30" time.
        detail.findViewById(R.id.fun_btn_left).performClick();
        FragmentActivity history = LoggedIn.open(shadowOf(detail).getNextStartedActivity());
        LoggedIn.until(() -> texts(history.getWindow().getDecorView()).contains("约了周六来校试听"));
        List<String> shown = texts(history.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("约了周六来校试听"));
        assertTrue(shown.toString(), shown.contains("电话沟通，家长有意向"));
        assertTrue(shown.toString(), shown.contains("11.20 10:30"));
    }
    /** The index-th form row of the screen whose title is the label. */
    private static View row(FragmentActivity host, String label, int index) {
        List<View> rows = new ArrayList<>();
        rows(host.getWindow().getDecorView(), label, rows);
        return rows.get(index);
    }

    private static void rows(View v, String label, List<View> out) {
        // Unlike collect, this walk does not check visibility, so hidden rows with the caption are
        // counted too. The caption's parent is taken as the row.
        if (v.getId() == R.id.menu_item_txt && label.contentEquals(((TextView) v).getText())) {
            out.add((View) v.getParent());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rows(((ViewGroup) v).getChildAt(i), label, out);
            }
        }
    }

    /**
     * Writes straight into the row's value view, bypassing any input dialog the row may open.
     */
    private static void type(FragmentActivity host, String label, int index, String text) {
        ((TextView) row(host, label, index).findViewById(R.id.menu_item_value)).setText(text);
    }

    /**
     * Taps the first row with the caption, waits until a dialog lists the choice, clicks it, and
     * lets the screen settle before the next step.
     */
    private static void pick(FragmentActivity host, String label, String choice) throws Exception {
        row(host, label, 0).performClick();
        LoggedIn.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(choice));
        click(host, choice);
        LoggedIn.settle(300);
    }

    @Test
    public void aReferralRegisteredFromItsSubAppIsKeptAsACustomerToAssign() throws Exception {
        // A bare FragmentActivity is enough as the host that nativeToSubApp starts the "introSign"
        // form from.
        FragmentActivity h5 = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper.nativeToSubApp(h5, "introSign", new JsonObject()));
        FragmentActivity form = LoggedIn.open(shadowOf(h5).getNextStartedActivity());
        // Typing starts only after the campus row shows its loaded value, so data loading cannot
        // overwrite the typed fields.
        LoggedIn.until(() -> "一校区".contentEquals(((TextView) row(form, "意向校区", 0).findViewById(R.id.menu_item_value)).getText()));
        type(form, "家长姓名", 0, "吴女士");
        type(form, "联系方式", 0, "13900000021");
        type(form, "谁介绍", 0, "孙女士");
        type(form, "介绍人联系方式", 0, "13900000003");
        type(form, "学生姓名", 0, "吴小飞");
        pick(form, "介绍类型", "家长介绍");
        pick(form, "学生年级", "初二");
        // The choice strings hold a newline because the dialog entry shows two lines in one
        // TextView, and withText compares the full text.
        pick(form, "就读学校", "第一中学\n北京");
        pick(form, "归属人", "李校长<u-xh-2>\n东城分公司");
        assertEquals("第一中学", ((TextView) row(form, "就读学校", 0).findViewById(R.id.menu_item_value)).getText().toString());
        form.findViewById(R.id.ctb_btn_func).performClick();
        LoggedIn.until(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new customer has no known id, so it is found by the contact number typed above.
        JsonObject customer = StubServer.shared().store().find("crm", "customers", "contact", "13900000021");
        assertEquals("吴女士", customer.get("name").getAsString());
        assertEquals("吴小飞", customer.get("studentName").getAsString());
        assertEquals("TOBEASSIGNED", customer.get("stage").getAsString());
    }
    @Test
    public void todaysAppointmentsFromTheirSubAppShowTheFollowUpsOfTheWeek() throws Exception {
        FragmentActivity h5 = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper.nativeToSubApp(h5, "appoinInfo", new JsonObject()));
        FragmentActivity things = LoggedIn.open(shadowOf(h5).getNextStartedActivity());
        LoggedIn.until(() -> texts(things.getWindow().getDecorView()).contains("跟进备注:电话沟通，家长有意向"));
        List<String> shown = texts(things.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李小雨"));
        assertTrue(shown.toString(), shown.contains("跟进备注:电话沟通，家长有意向"));
        // LocalDate.now() prints as yyyy-MM-dd, so the expected line is today's date followed by "
        // 14:00:00".
        assertTrue(shown.toString(), shown.contains("预约时间:" + java.time.LocalDate.now() + " 14:00:00"));
        assertTrue(shown.toString(), shown.contains(FollowingHelp.FOLLOW_UP_NAME));
    }
    @Test
    public void theReferralFormCaptionsTheIntroducersContactApartFromTheParents() throws Exception {
        FragmentActivity form = LoggedIn.open(SaveOrUpdateCustomerFragment.class);
        List<String> captions = new ArrayList<>();
        // Keeps every caption containing the substring, in screen order. The exact list then
        // allows just the two captions, in that order.
        for (String caption : texts(form.getWindow().getDecorView())) {
            if (caption.contains("联系方式")) {
                captions.add(caption);
            }
        }
        assertEquals(Arrays.asList("联系方式", "介绍人联系方式"), captions);
    }
    @Test
    public void leavingTheConsultantTreeWhileItsBranchesLoadDropsTheirAnswer() throws Exception {
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // System.err is captured so the test can check what was printed while the screen was torn
        // down.
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            // the server answers only after the user has gone back
            synchronized (StubServer.shared().store()) {
                // setup, pause, stop and destroy all run inside the block holding the store's
                // lock, so the screen is gone before the lock is released.
                org.robolectric.Robolectric.buildActivity(calsadex.mvp.ac.EmptyActivity.class, calsadex.mvp.ac.EmptyActivity.newIntent(
                        RuntimeEnvironment.getApplication(), ChooseAskMasterFrg.class)).setup().pause().stop().destroy();
            }
            // Gives any pending answer a second to arrive once the lock is released.
            LoggedIn.settle(1000);
        } finally {
            // Restores System.err even if the activity lifecycle throws.
            System.setErr(err);
        }
        // Fails if anything printed mentions ChooseAskMasterFrg, and shows the captured output as
        // the message.
        assertFalse(printed.toString(), printed.toString().contains("ChooseAskMasterFrg"));
    }
}
