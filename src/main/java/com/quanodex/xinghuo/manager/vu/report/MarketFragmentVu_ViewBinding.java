/*
 * Binds the market report screen's views into a MarketFragmentVu, on top of the shared report
 * views bound by ReportBaseVu_ViewBinding. Construction first lets the parent resolve the common
 * scroll views, lists and progress container. It then resolves this screen's rank and company
 * labels, eleven tv_item headers, the per-channel value labels and a second run of eleven
 * scroll_top headers. Unbinding runs the parent's cleanup first and then clears this screen's
 * fields, so one call releases both sets.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

/**
 * Inherits the protected target field rather than declaring its own, so the parent's null check
 * also guards this class.
 */
public class MarketFragmentVu_ViewBinding<T extends MarketFragmentVu> extends ReportBaseVu_ViewBinding<T> {
  /**
   * Requires the UI thread and a source layout holding both the parent's ids and every id below.
   * Any absent or wrongly typed view makes Utils.findRequiredViewAsType throw, naming the field in
   * its message.
   */
  @UiThread
  public MarketFragmentVu_ViewBinding(T target, View source) {
    // The parent call must come first, because it stores target in the shared field that unbind
    // later reads back.
    super(target, source);

    // Each label is looked up on its own, so the order of these lookups does not matter; only the
    // presence and type of each id does.
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_item3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.tv_item4, "field 'tvItem4'", TextView.class);
    target.tvItem5 = Utils.findRequiredViewAsType(source, R.id.tv_item5, "field 'tvItem5'", TextView.class);
    target.tvItem6 = Utils.findRequiredViewAsType(source, R.id.tv_item6, "field 'tvItem6'", TextView.class);
    target.tvItem7 = Utils.findRequiredViewAsType(source, R.id.tv_item7, "field 'tvItem7'", TextView.class);
    // titleLayout is a LinearLayout, unlike the TextViews around it, so its layout element must
    // keep that type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.tvItem8 = Utils.findRequiredViewAsType(source, R.id.tv_item8, "field 'tvItem8'", TextView.class);
    target.tvItem9 = Utils.findRequiredViewAsType(source, R.id.tv_item9, "field 'tvItem9'", TextView.class);
    target.tvItem10 = Utils.findRequiredViewAsType(source, R.id.tv_item10, "field 'tvItem10'", TextView.class);
    target.tvItem11 = Utils.findRequiredViewAsType(source, R.id.tv_item11, "field 'tvItem11'", TextView.class);
    target.studentsValue = Utils.findRequiredViewAsType(source, R.id.studentsValue, "field 'studentsValue'", TextView.class);
    target.customersValue = Utils.findRequiredViewAsType(source, R.id.customersValue, "field 'customersValue'", TextView.class);
    target.visitValue = Utils.findRequiredViewAsType(source, R.id.visitValue, "field 'visitValue'", TextView.class);
    target.telConsultationValue = Utils.findRequiredViewAsType(source, R.id.telConsultationValue, "field 'telConsultationValue'", TextView.class);
    target.groundCallingValue = Utils.findRequiredViewAsType(source, R.id.groundCallingValue, "field 'groundCallingValue'", TextView.class);
    target.outCallingValue = Utils.findRequiredViewAsType(source, R.id.outCallingValue, "field 'outCallingValue'", TextView.class);
    target.internetCallingValue = Utils.findRequiredViewAsType(source, R.id.internetCallingValue, "field 'internetCallingValue'", TextView.class);
    target.strangeCallValue = Utils.findRequiredViewAsType(source, R.id.strangeCallValue, "field 'strangeCallValue'", TextView.class);
    target.internetValue = Utils.findRequiredViewAsType(source, R.id.internetValue, "field 'internetValue'", TextView.class);
    target.introduceValue = Utils.findRequiredViewAsType(source, R.id.introduceValue, "field 'introduceValue'", TextView.class);
    target.othersValue = Utils.findRequiredViewAsType(source, R.id.othersValue, "field 'othersValue'", TextView.class);
    // contentLayout must be an androidx PercentRelativeLayout; a plain RelativeLayout in the
    // layout would fail the type check.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", PercentRelativeLayout.class);
    // The second run of eleven labels uses the scroll_top_tv_item ids, and each needs its own
    // field in MarketFragmentVu, since none of the tv_item views is reused here.
    target.scrollTopTvItem1 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item1, "field 'scrollTopTvItem1'", TextView.class);
    target.scrollTopTvItem2 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item2, "field 'scrollTopTvItem2'", TextView.class);
    target.scrollTopTvItem3 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item3, "field 'scrollTopTvItem3'", TextView.class);
    target.scrollTopTvItem4 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item4, "field 'scrollTopTvItem4'", TextView.class);
    target.scrollTopTvItem5 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item5, "field 'scrollTopTvItem5'", TextView.class);
    target.scrollTopTvItem6 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item6, "field 'scrollTopTvItem6'", TextView.class);
    target.scrollTopTvItem7 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item7, "field 'scrollTopTvItem7'", TextView.class);
    target.scrollTopTvItem8 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item8, "field 'scrollTopTvItem8'", TextView.class);
    target.scrollTopTvItem9 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item9, "field 'scrollTopTvItem9'", TextView.class);
    target.scrollTopTvItem10 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item10, "field 'scrollTopTvItem10'", TextView.class);
    target.scrollTopTvItem11 = Utils.findRequiredViewAsType(source, R.id.scroll_top_tv_item11, "field 'scrollTopTvItem11'", TextView.class);
  }

  /**
   * Work goes through the parent first, so a repeated unbind throws from the parent's null check
   * before any field here is touched.
   */
  @Override
  public void unbind() {
    // Read before super.unbind() because the parent sets the shared field to null. Reading it
    // afterwards would yield null, and the assignments below would throw NullPointerException.
    T target = this.target;

    super.unbind();

    // Clears the same fields the constructor set, leaving the target holding no views from the
    // released layout.
    target.rank = null;
    target.companyName = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.tvItem5 = null;
    target.tvItem6 = null;
    target.tvItem7 = null;
    target.titleLayout = null;
    target.tvItem8 = null;
    target.tvItem9 = null;
    target.tvItem10 = null;
    target.tvItem11 = null;
    target.studentsValue = null;
    target.customersValue = null;
    target.visitValue = null;
    target.telConsultationValue = null;
    target.groundCallingValue = null;
    target.outCallingValue = null;
    target.internetCallingValue = null;
    target.strangeCallValue = null;
    target.internetValue = null;
    target.introduceValue = null;
    target.othersValue = null;
    target.contentLayout = null;
    target.scrollTopTvItem1 = null;
    target.scrollTopTvItem2 = null;
    target.scrollTopTvItem3 = null;
    target.scrollTopTvItem4 = null;
    target.scrollTopTvItem5 = null;
    target.scrollTopTvItem6 = null;
    target.scrollTopTvItem7 = null;
    target.scrollTopTvItem8 = null;
    target.scrollTopTvItem9 = null;
    target.scrollTopTvItem10 = null;
    target.scrollTopTvItem11 = null;
  }
}
