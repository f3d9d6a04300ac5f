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
        StubServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        LoggedIn.as("teacher01", "pass1234");
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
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
        seeded.addProperty("stage", "STAY_FOLLOW");
        seeded.remove("owner");
        seeded.remove("deliverTargetId");
        FragmentActivity list = LoggedIn.open(SparkCustomerManagerFragment.class);
        LoggedIn.until(() -> texts(list.getWindow().getDecorView()).contains("孙小亮"));
        RecyclerView toObtain = list.findViewById(R.id.common_recycler_view);
        toObtain.scrollToPosition(1);
        toObtain.layout(0, 0, toObtain.getWidth(), 2000);
        toObtain.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("待获取客户", detailIntent.getStringExtra(CustomerDetailFrg.TAB_KEY));

        FragmentActivity detail = LoggedIn.open(detailIntent);
        LoggedIn.until(() -> texts(detail.getWindow().getDecorView()).contains("第二中学"));
        TextView obtain = detail.findViewById(R.id.fun_btn);
        assertEquals("立即获取", obtain.getText().toString());
        obtain.performClick();
        LoggedIn.until(detail::isFinishing);
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        JsonObject customer = StubServer.shared().store().find("crm", "customers", "id", "3");
        assertEquals("FOLLOWING", customer.get("stage").getAsString());
        assertEquals("teacher01", customer.get("owner").getAsString());
    }
}
