package com.quanodex.oa.fragment;

import static com.quanodex.oa.fragment.Session.clickText;
import static com.quanodex.oa.fragment.Session.settle;
import static com.quanodex.oa.fragment.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/** Start an OA application, from the groups or by a search (seed: stubs/server/seed/oaapply.json). */
@RunWith(RobolectricTestRunner.class)
public class OaApplyTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void aTemplateOfTheMainJobOpensAsAPageAndIsRecent() throws Exception {
        Session.login();
        Activity a = Session.host(EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), OaApplyFragmentPilot.class));
        assertEquals("数学老师", ((TextView) a.findViewById(R.id.right_tv)).getText().toString());
        clickText(a, "行政");
        settle(500);
        assertNotNull(withText(a.getWindow().getDecorView(), "用章申请"));
        assertNull(withText(a.getWindow().getDecorView(), "物品领用"));
        clickText(a, "请假申请");
        Intent page = Session.startedNext();
        String url = page.getStringExtra("key_webview_loadurl");
        assertTrue(url, url.contains("apply-start/?id=t1&jobId=j11&deptId=d-xh-10"));
        clickText(a, "最近");
        settle(500);
        assertNotNull(withText(a.getWindow().getDecorView(), "请假申请"));
    }

    @Test
    public void theSearchFindsTheMainJobsTemplatesAndOpensOne() throws Exception {
        Session.login();
        Activity apply = Session.host(EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), OaApplyFragmentPilot.class));
        apply.findViewById(R.id.search_editText).performClick();
        Activity a = Session.host(Session.startedNext());
        // a word typed over another before its answer: only the last one's templates
        ((EditText) a.findViewById(R.id.search_editText)).setText("调课");
        ((EditText) a.findViewById(R.id.search_editText)).setText("请假");
        settle(500);
        assertNull(withText(a.getWindow().getDecorView(), "调课申请"));
        ((EditText) a.findViewById(R.id.search_editText)).setText("申请");
        settle(500);
        assertNotNull(withText(a.getWindow().getDecorView(), "调课申请"));
        assertNull(withText(a.getWindow().getDecorView(), "借款申请"));
        clickText(a, "调课申请");
        String url = Session.startedNext().getStringExtra("key_webview_loadurl");
        assertTrue(url, url.contains("apply-start/?id=t6&jobId=j11&deptId=d-xh-10"));
    }
}
