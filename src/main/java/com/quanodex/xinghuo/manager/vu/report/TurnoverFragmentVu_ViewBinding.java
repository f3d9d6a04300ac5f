/*
 * Binds the views of a TurnoverFragmentVu to its layout widgets and releases them later, on top of
 * the report base binding. The constructor first runs ReportBaseVu_ViewBinding with the same
 * target and source. It then looks up each of this class's views by resource id under source and
 * stores it directly in the target's field, so those fields must be visible from this package.
 * unbind() reverses this: the parent unbinds first, then every field this constructor filled is
 * set back to null. Construction is marked for the UI thread, and unbind() follows once the views
 * are no longer used.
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
 * Generic over T so a subclass of TurnoverFragmentVu can reuse this binding, and the parent
 * binding receives the same T.
 */
public class TurnoverFragmentVu_ViewBinding<T extends TurnoverFragmentVu> extends ReportBaseVu_ViewBinding<T> {
  @UiThread
  public TurnoverFragmentVu_ViewBinding(T target, View source) {
    // Java requires this to be the first statement, so the parent's lookups on source happen
    // before any of the lookups below.
    super(target, source);

    // Each lookup finds the view by id under source and casts it to the given class. Butter Knife
    // throws an IllegalStateException that names the quoted field if the id is absent or the view
    // has another type. A layout missing any of these ids therefore fails at bind time, not later
    // with a null field.
    target.otoKey = Utils.findRequiredViewAsType(source, R.id.otoKey, "field 'otoKey'", TextView.class);
    target.otoMoneyValue = Utils.findRequiredViewAsType(source, R.id.otoMoneyValue, "field 'otoMoneyValue'", TextView.class);
    target.otoCourseValue = Utils.findRequiredViewAsType(source, R.id.otoCourseValue, "field 'otoCourseValue'", TextView.class);
    target.otmClassKey = Utils.findRequiredViewAsType(source, R.id.otmClassKey, "field 'otmClassKey'", TextView.class);
    target.otmClassValue = Utils.findRequiredViewAsType(source, R.id.otmClassValue, "field 'otmClassValue'", TextView.class);
    target.otmCourseValue = Utils.findRequiredViewAsType(source, R.id.otmCourseValue, "field 'otmCourseValue'", TextView.class);
    target.miniClassKey = Utils.findRequiredViewAsType(source, R.id.miniClassKey, "field 'miniClassKey'", TextView.class);
    target.miniClassValue = Utils.findRequiredViewAsType(source, R.id.miniClassValue, "field 'miniClassValue'", TextView.class);
    target.miniCourseValue = Utils.findRequiredViewAsType(source, R.id.miniCourseValue, "field 'miniCourseValue'", TextView.class);
    target.eliteKey = Utils.findRequiredViewAsType(source, R.id.eliteKey, "field 'eliteKey'", TextView.class);
    target.eliteValue = Utils.findRequiredViewAsType(source, R.id.eliteValue, "field 'eliteValue'", TextView.class);
    target.eliteCourseValue = Utils.findRequiredViewAsType(source, R.id.eliteCourseValue, "field 'eliteCourseValue'", TextView.class);
    target.CourseKey = Utils.findRequiredViewAsType(source, R.id.CourseKey, "field 'CourseKey'", TextView.class);
    target.CourseValue = Utils.findRequiredViewAsType(source, R.id.CourseValue, "field 'CourseValue'", TextView.class);
    target.elseKey = Utils.findRequiredViewAsType(source, R.id.elseKey, "field 'elseKey'", TextView.class);
    target.elseValue = Utils.findRequiredViewAsType(source, R.id.elseValue, "field 'elseValue'", TextView.class);
    target.sumtotalKey = Utils.findRequiredViewAsType(source, R.id.sumtotalKey, "field 'sumtotalKey'", TextView.class);
    target.sumtotalValue = Utils.findRequiredViewAsType(source, R.id.sumtotalValue, "field 'sumtotalValue'", TextView.class);
    target.standardIncomeKey = Utils.findRequiredViewAsType(source, R.id.standardIncomeKey, "field 'standardIncomeKey'", TextView.class);
    target.standardIncomeValue = Utils.findRequiredViewAsType(source, R.id.standardIncomeValue, "field 'standardIncomeValue'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    // From here on, field names and resource ids differ: id tv_item1 fills tvItem1, so renaming
    // either side means editing this line.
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
    // The two containers are typed as LinearLayout and PercentRelativeLayout. If the layout uses a
    // different widget class for these ids, the cast check fails.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", PercentRelativeLayout.class);
    // The scroll_top_tv_item1 to 11 views are a second set of eleven text views, bound separately
    // from tv_item1 to 11 with the same numbering.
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

  @Override
  public void unbind() {
    // Copies the inherited target into a local before super.unbind(), so the nulling below still
    // has the reference even if the parent clears this.target.
    T target = this.target;

    // The parent's unbinding runs first, and only then are this class's own fields cleared.
    super.unbind();

    // Nulls the same 46 fields the constructor set, in the same order. A field added to the
    // constructor needs a matching line here, or the target keeps a view reference after
    // unbinding.
    target.otoKey = null;
    target.otoMoneyValue = null;
    target.otoCourseValue = null;
    target.otmClassKey = null;
    target.otmClassValue = null;
    target.otmCourseValue = null;
    target.miniClassKey = null;
    target.miniClassValue = null;
    target.miniCourseValue = null;
    target.eliteKey = null;
    target.eliteValue = null;
    target.eliteCourseValue = null;
    target.CourseKey = null;
    target.CourseValue = null;
    target.elseKey = null;
    target.elseValue = null;
    target.sumtotalKey = null;
    target.sumtotalValue = null;
    target.standardIncomeKey = null;
    target.standardIncomeValue = null;
    target.rank = null;
    target.companyName = null;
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
