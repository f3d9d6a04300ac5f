/*
 * Binds the text views and bordered containers of a StudentAccountSurplusFundByDefaultFragmentVu,
 * which show amounts, promotion values and remaining hours. The constructor looks up 24 views by
 * id under source and assigns them directly to the target's fields. unbind() nulls the same 24
 * fields and then clears target, so a later unbind() throws. Each lookup fails at once with an
 * exception if its id is missing from the layout or the view there has a different widget class.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

/**
 * T lets subclasses of the fragment view reuse this binding, and the target fields written below
 * must be reachable from this package for the direct assignments to compile.
 */
public class StudentAccountSurplusFundByDefaultFragmentVu_ViewBinding<T extends StudentAccountSurplusFundByDefaultFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public StudentAccountSurplusFundByDefaultFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Views are bound group by group. Each group of text views is followed by one
    // BorderLinearLayout lookup, as layout1 follows the oneOnOne and ooo values.
    target.electronicAccount = Utils.findRequiredViewAsType(source, R.id.electronicAccount, "field 'electronicAccount'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.promotinAmount = Utils.findRequiredViewAsType(source, R.id.promotinAmount, "field 'promotinAmount'", TextView.class);
    target.paidAmount = Utils.findRequiredViewAsType(source, R.id.paidAmount, "field 'paidAmount'", TextView.class);
    target.arrangedAmount = Utils.findRequiredViewAsType(source, R.id.arrangedAmount, "field 'arrangedAmount'", TextView.class);
    target.oneOnOneRemainingAmount = Utils.findRequiredViewAsType(source, R.id.oneOnOneRemainingAmount, "field 'oneOnOneRemainingAmount'", TextView.class);
    target.oooRemainingPromotion = Utils.findRequiredViewAsType(source, R.id.oooRemainingPromotion, "field 'oooRemainingPromotion'", TextView.class);
    target.oneOnOneRemainingHour = Utils.findRequiredViewAsType(source, R.id.oneOnOneRemainingHour, "field 'oneOnOneRemainingHour'", TextView.class);
    target.oooRemainingPromotionHour = Utils.findRequiredViewAsType(source, R.id.oooRemainingPromotionHour, "field 'oooRemainingPromotionHour'", TextView.class);
    // Ids with underscores map to camel-case fields here: layout_1 fills layout1, layout_2 fills
    // layout2 and layout_4 fills layout4. A renamed id must be updated in this binding too.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", BorderLinearLayout.class);
    target.miniRemainingAmount = Utils.findRequiredViewAsType(source, R.id.miniRemainingAmount, "field 'miniRemainingAmount'", TextView.class);
    target.miniRemainingPromotion = Utils.findRequiredViewAsType(source, R.id.miniRemainingPromotion, "field 'miniRemainingPromotion'", TextView.class);
    target.miniRemainingHour = Utils.findRequiredViewAsType(source, R.id.miniRemainingHour, "field 'miniRemainingHour'", TextView.class);
    target.miniRemainingPromotionHour = Utils.findRequiredViewAsType(source, R.id.miniRemainingPromotionHour, "field 'miniRemainingPromotionHour'", TextView.class);
    target.ecsRemainingAmount = Utils.findRequiredViewAsType(source, R.id.ecsRemainingAmount, "field 'ecsRemainingAmount'", TextView.class);
    target.ecsPromotinAmount = Utils.findRequiredViewAsType(source, R.id.ecsPromotinAmount, "field 'ecsPromotinAmount'", TextView.class);
    // otherRemainingAmount and elseRemainingMoney are two separate views with their own ids, and
    // the layout must contain both.
    target.otherRemainingAmount = Utils.findRequiredViewAsType(source, R.id.otherRemainingAmount, "field 'otherRemainingAmount'", TextView.class);
    target.elseRemainingMoney = Utils.findRequiredViewAsType(source, R.id.elseRemainingMoney, "field 'elseRemainingMoney'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", BorderLinearLayout.class);
    target.onetoManyRemainingAmount = Utils.findRequiredViewAsType(source, R.id.onetoManyRemainingAmount, "field 'onetoManyRemainingAmount'", TextView.class);
    target.otmRemainingPromotion = Utils.findRequiredViewAsType(source, R.id.otmRemainingPromotion, "field 'otmRemainingPromotion'", TextView.class);
    target.oneToManyRemainingHour = Utils.findRequiredViewAsType(source, R.id.oneToManyRemainingHour, "field 'oneToManyRemainingHour'", TextView.class);
    target.otmRemainingPromotionHour = Utils.findRequiredViewAsType(source, R.id.otmRemainingPromotionHour, "field 'otmRemainingPromotionHour'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", BorderLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a completed unbind(). This check therefore turns a
    // second call into an IllegalStateException rather than a NullPointerException on the first
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the 24 fields in constructor order. Each view added above needs a matching null here,
    // or the target keeps referencing it after unbinding.
    target.electronicAccount = null;
    target.totalAmount = null;
    target.promotinAmount = null;
    target.paidAmount = null;
    target.arrangedAmount = null;
    target.oneOnOneRemainingAmount = null;
    target.oooRemainingPromotion = null;
    target.oneOnOneRemainingHour = null;
    target.oooRemainingPromotionHour = null;
    target.layout1 = null;
    target.miniRemainingAmount = null;
    target.miniRemainingPromotion = null;
    target.miniRemainingHour = null;
    target.miniRemainingPromotionHour = null;
    target.ecsRemainingAmount = null;
    target.ecsPromotinAmount = null;
    target.otherRemainingAmount = null;
    target.elseRemainingMoney = null;
    target.layout2 = null;
    target.onetoManyRemainingAmount = null;
    target.otmRemainingPromotion = null;
    target.oneToManyRemainingHour = null;
    target.otmRemainingPromotionHour = null;
    target.layout4 = null;

    // Cleared after the fields, so this binding no longer references the target and the guard
    // above trips on any later call.
    this.target = null;
  }
}
