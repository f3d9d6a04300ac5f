/*
 * Extends the report base binding with views of an all-report screen. It adds a count label, four
 * value labels, eleven tv_item labels and eleven more under scroll_top ids, a title layout, and
 * cashflowlable, rank and companyName labels. The superclass constructor runs first, so a failing
 * lookup there stops construction before any lookup here. unbind keeps a local reference to the
 * target, lets the superclass release its part, then clears the thirty-one fields bound here.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class AllReportFragmentVu_ViewBinding<T extends AllReportFragmentVu> extends ReportBaseVu_ViewBinding<T> {
  /**
   * The generic T lets the same lookups fill fields of AllReportFragmentVu or of any subclass of
   * it.
   */
  @UiThread
  public AllReportFragmentVu_ViewBinding(T target, View source) {
    // Runs the report base binding before the lookups below, so any failure there is raised first.
    super(target, source);

    // Each call throws IllegalStateException at bind time if the id is missing from source or the
    // view is not of the given class, with the quoted field name in the message.
    target.nums = Utils.findRequiredViewAsType(source, R.id.nums, "field 'nums'", TextView.class);
    target.turnoverValue = Utils.findRequiredViewAsType(source, R.id.turnoverValue, "field 'turnoverValue'", TextView.class);
    target.studentValue = Utils.findRequiredViewAsType(source, R.id.studentValue, "field 'studentValue'", TextView.class);
    target.contractValue = Utils.findRequiredViewAsType(source, R.id.contractValue, "field 'contractValue'", TextView.class);
    target.resourceValue = Utils.findRequiredViewAsType(source, R.id.resourceValue, "field 'resourceValue'", TextView.class);
    // tv_item1 to tv_item11 and scroll_top_tv_item1 to scroll_top_tv_item11 are separate views
    // with separate ids. Changing how many the layout has means editing both runs here and both
    // runs in unbind.
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_item3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.tv_item4, "field 'tvItem4'", TextView.class);
    target.tvItem5 = Utils.findRequiredViewAsType(source, R.id.tv_item5, "field 'tvItem5'", TextView.class);
    target.tvItem6 = Utils.findRequiredViewAsType(source, R.id.tv_item6, "field 'tvItem6'", TextView.class);
    target.tvItem7 = Utils.findRequiredViewAsType(source, R.id.tv_item7, "field 'tvItem7'", TextView.class);
    target.tvItem8 = Utils.findRequiredViewAsType(source, R.id.tv_item8, "field 'tvItem8'", TextView.class);
    target.tvItem9 = Utils.findRequiredViewAsType(source, R.id.tv_item9, "field 'tvItem9'", TextView.class);
    target.tvItem10 = Utils.findRequiredViewAsType(source, R.id.tv_item10, "field 'tvItem10'", TextView.class);
    target.tvItem11 = Utils.findRequiredViewAsType(source, R.id.tv_item11, "field 'tvItem11'", TextView.class);
    // titleLayout is the only view bound here that is not a TextView. A layout that gives this id
    // another view class fails the type check.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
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
    target.cashflowlable = Utils.findRequiredViewAsType(source, R.id.cashflowlable, "field 'cashflowlable'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
  }

  /**
   * This override has no null guard of its own, so whether a repeated call throws is left to
   * super.unbind().
   */
  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the clearing below does not depend
    // on this.target after the superclass has run.
    T target = this.target;
    super.unbind();

    // Clears the same thirty-one fields the constructor bound. A field added there needs a
    // matching line here, or its view stays referenced after unbind.
    target.nums = null;
    target.turnoverValue = null;
    target.studentValue = null;
    target.contractValue = null;
    target.resourceValue = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.tvItem5 = null;
    target.tvItem6 = null;
    target.tvItem7 = null;
    target.tvItem8 = null;
    target.tvItem9 = null;
    target.tvItem10 = null;
    target.tvItem11 = null;
    target.titleLayout = null;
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
    target.cashflowlable = null;
    target.rank = null;
    target.companyName = null;
  }
}
