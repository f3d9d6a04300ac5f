/*
 * Binds the cash-flow report screen's own views on top of the report base binding. These are a
 * count label, rank and company labels, three value labels, eleven tv_item labels, eleven more
 * under scroll_top ids, and cashflowlable. Construction calls the superclass first and then looks
 * up these twenty-nine TextViews. unbind keeps a local reference to the target, delegates to the
 * superclass, then nulls the same fields.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class CashFlowFragmentVu_ViewBinding<T extends CashFlowFragmentVu> extends ReportBaseVu_ViewBinding<T> {
  @UiThread
  public CashFlowFragmentVu_ViewBinding(T target, View source) {
    // The base report views are bound before the lookups below, so a failure in the superclass
    // stops construction first.
    super(target, source);

    // Each lookup throws at bind time if the id is missing or the view is not a TextView, naming
    // the quoted field in the error.
    target.nums = Utils.findRequiredViewAsType(source, R.id.nums, "field 'nums'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_item3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.tv_item4, "field 'tvItem4'", TextView.class);
    target.tvItem5 = Utils.findRequiredViewAsType(source, R.id.tv_item5, "field 'tvItem5'", TextView.class);
    target.tvItem6 = Utils.findRequiredViewAsType(source, R.id.tv_item6, "field 'tvItem6'", TextView.class);
    target.tvItem7 = Utils.findRequiredViewAsType(source, R.id.tv_item7, "field 'tvItem7'", TextView.class);
    // The three value labels are looked up between tv_item7 and tv_item8. Lookup order does not
    // change the result, only which missing view is reported first.
    target.countPaidCashAmountNewValue = Utils.findRequiredViewAsType(source, R.id.countPaidCashAmount_newValue, "field 'countPaidCashAmountNewValue'", TextView.class);
    target.countPaidCashAmountReValue = Utils.findRequiredViewAsType(source, R.id.countPaidCashAmount_reValue, "field 'countPaidCashAmountReValue'", TextView.class);
    target.returnFeeValue = Utils.findRequiredViewAsType(source, R.id.return_feeValue, "field 'returnFeeValue'", TextView.class);
    target.tvItem8 = Utils.findRequiredViewAsType(source, R.id.tv_item8, "field 'tvItem8'", TextView.class);
    target.tvItem9 = Utils.findRequiredViewAsType(source, R.id.tv_item9, "field 'tvItem9'", TextView.class);
    target.tvItem10 = Utils.findRequiredViewAsType(source, R.id.tv_item10, "field 'tvItem10'", TextView.class);
    target.tvItem11 = Utils.findRequiredViewAsType(source, R.id.tv_item11, "field 'tvItem11'", TextView.class);
    // These eleven scroll_top ids are distinct from tv_item1 to tv_item11, so both runs need
    // editing if the layout's item count changes.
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
    // Same field name and id as in the all-report binding, and required here too, so each layout
    // bound this way must define cashflowlable as a TextView.
    target.cashflowlable = Utils.findRequiredViewAsType(source, R.id.cashflowlable, "field 'cashflowlable'", TextView.class);
  }

  /**
   * No null guard here, so a repeated call relies on super.unbind() to detect it.
   */
  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so clearing the fields below does not depend
    // on this.target after the superclass has run.
    T target = this.target;
    super.unbind();

    // Mirrors the constructor's twenty-nine lookups one for one. A field added there without a
    // line here keeps its view referenced after unbind.
    target.nums = null;
    target.rank = null;
    target.companyName = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.tvItem5 = null;
    target.tvItem6 = null;
    target.tvItem7 = null;
    target.countPaidCashAmountNewValue = null;
    target.countPaidCashAmountReValue = null;
    target.returnFeeValue = null;
    target.tvItem8 = null;
    target.tvItem9 = null;
    target.tvItem10 = null;
    target.tvItem11 = null;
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
  }
}
