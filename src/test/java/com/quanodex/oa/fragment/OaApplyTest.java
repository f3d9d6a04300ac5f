/*
 * Hosts OA screens in EmptyActivity through the Session helpers against the shared stub server.
 * Clicks are followed to the next started intent, whose web URL is checked for template, job and
 * department ids. Several tests take a controller from recreatableApply, add fragments or dialogs,
 * and call recreate to check which ones the fragment manager brings back. Others check that the
 * XhBusProvider.CURRENT bus has no observers after destroy, and count request lines printed to
 * System.err.
 */
package com.quanodex.oa.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.oa.ExamineManagerFragment;
import com.quanodex.xinghuo.manager.frg.oa.ExaminedFragment;
import com.quanodex.xinghuo.manager.frg.oa.InsertTemplateValueFragment;
import com.quanodex.xinghuo.manager.frg.oa.NextTaskSimpleCandidateUserDialogFragment;
import com.quanodex.xinghuo.manager.frg.oa.RequisitionListFragment;
import com.quanodex.xinghuo.manager.frg.oa.SendMeFragment;
import com.quanodex.xinghuo.manager.frg.oa.SendMeManagerFragment;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/** Start an OA application, from the groups or by a search (seed: stubs/server/seed/oaapply.json). */
@RunWith(RobolectricTestRunner.class)
public class OaApplyTest {

    @BeforeClass
    public static void server() throws Exception {
        // Makes sure the shared server is running before any test in the class.
        StubServer.shared();
    }

    @Test
    public void aTemplateOfTheMainJobOpensAsAPageAndIsRecent() throws Exception {
        Session.login();
        Activity a = Session.host(EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), OaApplyFragmentPilot.class));
        // The header shows the main job's name, 数学老师.
        assertEquals("数学老师", ((TextView) a.findViewById(R.id.right_tv)).getText().toString());
        clickText(a, "行政");
        settle(500);
        // After 行政 is picked, 用章申请 is listed and 物品领用 is not.
        assertNotNull(withText(a.getWindow().getDecorView(), "用章申请"));
        assertNull(withText(a.getWindow().getDecorView(), "物品领用"));
        clickText(a, "请假申请");
        Intent page = Session.startedNext();
        String url = page.getStringExtra("key_webview_loadurl");
        // The template's web page is opened with template t1, job j11 and department d-xh-10.
        assertTrue(url, url.contains("apply-start/?id=t1&jobId=j11&deptId=d-xh-10"));
        clickText(a, "最近");
        settle(500);
        // The 最近 tab now lists the template that was just opened.
        assertNotNull(withText(a.getWindow().getDecorView(), "请假申请"));
    }

    @Test
    public void theSearchFindsTheMainJobsTemplatesAndOpensOne() throws Exception {
        Session.login();
        Activity apply = Session.host(EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), OaApplyFragmentPilot.class));
        apply.findViewById(R.id.search_editText).performClick();
        // A click on the search box starts a separate search activity, which is then hosted.
        Activity a = Session.host(Session.startedNext());
        // a word typed over another before its answer: only the last one's templates
        ((EditText) a.findViewById(R.id.search_editText)).setText("调课");
        ((EditText) a.findViewById(R.id.search_editText)).setText("请假");
        settle(500);
        // The earlier word's answer, which would list 调课申请, must not show up.
        assertNull(withText(a.getWindow().getDecorView(), "调课申请"));
        ((EditText) a.findViewById(R.id.search_editText)).setText("申请");
        settle(500);
        assertNotNull(withText(a.getWindow().getDecorView(), "调课申请"));
        // 借款申请 stays out although its name contains 申请, because only the main job's templates are
        // expected.
        assertNull(withText(a.getWindow().getDecorView(), "借款申请"));
        clickText(a, "调课申请");
        String url = Session.startedNext().getStringExtra("key_webview_loadurl");
        assertTrue(url, url.contains("apply-start/?id=t6&jobId=j11&deptId=d-xh-10"));
    }

    /** The apply screen, logged in, in a host that the test can recreate as the system does. */
    private static ActivityController<EmptyActivity> recreatableApply() throws Exception {
        Session.login();
        // visible() attaches the window, so that recreate goes through the same lifecycle the
        // system would use.
        ActivityController<EmptyActivity> c = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), OaApplyFragmentPilot.class)).setup().visible();
        settle(1000);
        return c;
    }

    @Test
    public void aRequisitionPageTheSystemRecreatesStaysItsOwnList() throws Exception {
        ActivityController<EmptyActivity> c = recreatableApply();
        // A drafts list, created with 2, is added under the tag "page" so it can be found again
        // after recreate.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RequisitionListFragment(RequisitionType.Drafts, 2), "page").commitNow();
        settle(1000);
        // a turn of the phone: the drafts page waits for its tab, it loads no other list
        c.recreate();
        settle(1500);
        View page = c.get().getSupportFragmentManager().findFragmentByTag("page").getView();
        // Neither error text may appear on the recreated page.
        assertNull(withText(page, "服务异常"));
        assertNull(withText(page, "网络异常"));
    }

    @Test
    public void theSentToMePagesTheSystemRecreatesComeBack() throws Exception {
        ActivityController<EmptyActivity> c = recreatableApply();
        // Both fragments are created with constructor arguments. After recreate the fragment
        // manager must still bring back one of the same class under each tag.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SendMeFragment(SendMeManagerFragment.TaskStyle.ViewedNotifyTask), "sent")
                .add(android.R.id.content, new ExaminedFragment(ExamineManagerFragment.ExamineTyle.END), "done").commitNow();
        settle(1000);
        c.recreate();
        settle(1500);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("sent") instanceof SendMeFragment);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("done") instanceof ExaminedFragment);
    }

    @Test
    public void anOptionsDialogTheSystemRecreatesCloses() throws Exception {
        ActivityController<EmptyActivity> c = recreatableApply();
        // A select field with two options, 事假 and 病假.
        TemplateFormValueEntity field = new Gson().fromJson(
                "{\"type\":\"select\",\"fieldName\":\"类型\",\"dataDicts\":[{\"name\":\"事假\",\"value\":\"1\"},{\"name\":\"病假\",\"value\":\"2\"}]}",
                TemplateFormValueEntity.class);
        TemplateValueDialogFragment.newInstance(field, picked -> { }).show(c.get().getSupportFragmentManager(), "ALL_CAMPUS");
        settle(1000);
        // Before the recreate, the dialog found under its tag shows the option 病假.
        assertNotNull(withText(((TemplateValueDialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("ALL_CAMPUS")).getDialog().getWindow().getDecorView(), "病假"));
        // a turn of the phone: the recreated dialog has no field and no listener to pick for
        c.recreate();
        settle(1000);
        // After recreate no fragment remains under the tag, so the dialog closed itself.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("ALL_CAMPUS"));
    }

    @Test
    public void aReceiverPickerTheSystemRecreatesCloses() throws Exception {
        ActivityController<EmptyActivity> c = recreatableApply();
        NextTaskEntity task = new Gson().fromJson(
                "{\"taskKey\":\"k1\",\"name\":\"主管审批\",\"candidateUsers\":[{\"userId\":\"u1\",\"name\":\"王芳\"},{\"userId\":\"u2\",\"name\":\"李强\"}]}",
                NextTaskEntity.class);
        // A task with two candidate receivers, shown under the tag "picker".
        new NextTaskSimpleCandidateUserDialogFragment(task, picked -> { }).show(c.get().getSupportFragmentManager(), "picker");
        settle(1000);
        // a turn of the phone: the recreated picker has no task and no callback to hand a receiver to
        c.recreate();
        settle(1000);
        // After recreate no fragment remains under the tag, so the picker closed itself.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("picker"));
    }

    @Test
    public void aClosedFormLeavesNoListenerOnTheBus() throws Exception {
        Session.login();
        ActivityController<EmptyActivity> c = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), InsertTemplateValueFragment.class)
                        .putExtra(InsertTemplateValueFragment.EXTRA_KEY_TEMPLATE_ID, "t1")).setup();
        settle(500);
        c.pause().stop().destroy();
        // Once the form has been destroyed, the bus must have no observers left.
        assertFalse(XhBusProvider.CURRENT.hasObservers());
    }

    @Test
    public void theFormsRetryAsksTheServerAgain() throws Exception {
        Session.login();
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // System.err is captured to count the form requests printed there; it is restored in
        // finally.
        System.setErr(new java.io.PrintStream(printed, true));
        ActivityController<EmptyActivity> c;
        try {
            // the stand-in server holds no form: the load fails and the page offers 再试一次
            c = Robolectric.buildActivity(EmptyActivity.class,
                    EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), InsertTemplateValueFragment.class)
                            .putExtra(InsertTemplateValueFragment.EXTRA_KEY_TEMPLATE_ID, "t2")).setup().visible();
            settle(1000);
            // The retry sends the same request again.
            clickText(c.get(), "再试一次");
            settle(1000);
        } finally {
            System.setErr(err);
        }
        c.pause().stop().destroy();
        // Splitting with limit -1 gives one piece more than the number of matches; two requests,
        // the first load and the retry, give 3 pieces, and 3 − 1 = 2.
        assertEquals(2, printed.toString().split("findFormValueByTemplateId\\?templateId=t2&", -1).length - 1);
    }
}
