/*
 * Looks up eight views of the rank screen in an inflated layout and assigns them to the target's
 * fields: an empty-content layout, back and function buttons, two radio groups and three radio
 * buttons. Every binding happens in the constructor, and unbind clears them once afterwards.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class RankFragmentVu_ViewBinding<T extends RankFragmentVu> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null here to detect a repeat
   * call.
   */
  protected T target;

  @UiThread
  public RankFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is absent or holds a view of another class, and the quoted
    // field name appears in the error.
    target.emptyContent1 = Utils.findRequiredViewAsType(source, R.id.emptyContent_1, "field 'emptyContent1'", LinearLayout.class);
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewImageButton.class);
    target.Consultation = Utils.findRequiredViewAsType(source, R.id.Consultation, "field 'Consultation'", RadioButton.class);
    target.StudyManager = Utils.findRequiredViewAsType(source, R.id.StudyManager, "field 'StudyManager'", RadioButton.class);
    target.Employee = Utils.findRequiredViewAsType(source, R.id.Employee, "field 'Employee'", RadioButton.class);
    // The three radio buttons and this group are looked up separately. Nothing here links them, so
    // their grouping and checked state come only from the layout.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    target.radioGroupForClassComsume = Utils.findRequiredViewAsType(source, R.id.radioGroupForClassComsume, "field 'radioGroupForClassComsume'", RadioGroup.class);
  }

  /**
   * Overriding classes must call this. A second call throws because this.target is null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing each field lets the views be freed with the layout even if the target outlives it.
    target.emptyContent1 = null;
    target.ctbBtnBack = null;
    target.Consultation = null;
    target.StudyManager = null;
    target.Employee = null;
    target.radioGroup = null;
    target.ctbBtnFunc = null;
    target.radioGroupForClassComsume = null;

    // Done last so the guard above rejects any later unbind.
    this.target = null;
  }
}
