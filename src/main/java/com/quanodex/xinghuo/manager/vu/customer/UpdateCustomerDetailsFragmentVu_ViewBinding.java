package com.quanodex.xinghuo.manager.vu.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quanodex.xinghuo.course.common.widget.indicator.PagerSlidingTabStrip;

import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

/**
 * 客户详情资料。
 */
public class UpdateCustomerDetailsFragmentVu_ViewBinding<T extends UpdateCustomerDetailsFragmentVu> implements
    Unbinder {
  /**
   * Bound view holder; set in the constructor and nulled at the end of unbind, which is what the
   * repeat-call check tests.
   */
  protected T target;

  @UiThread
  public UpdateCustomerDetailsFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // The constructor fills fifteen fields by id: buttons, ViewStub placeholders, title-bar views,
    // a tab strip, a container layout and a ViewPager. A missing id or wrong class makes
    // findRequiredViewAsType throw, leaving earlier fields set.
    target.SecondButton = Utils.findRequiredViewAsType(source, R.id.SecondButton, "field 'SecondButton'", BorderRippleViewButton.class);
    target.FirstButton = Utils.findRequiredViewAsType(source, R.id.FirstButton, "field 'FirstButton'", BorderRippleViewButton.class);
    // ViewStub placeholders; once inflated Android detaches the stub, so these references never
    // become the inflated views.
    target.VsName = Utils.findRequiredViewAsType(source, R.id.VsName, "field 'VsName'", ViewStub.class);
    target.VsContact = Utils.findRequiredViewAsType(source, R.id.VsContact, "field 'VsContact'", ViewStub.class);
    target.VsResEntranceId = Utils.findRequiredViewAsType(source, R.id.VsResEntranceId, "field 'VsResEntranceId'", ViewStub.class);
    target.VsCusType = Utils.findRequiredViewAsType(source, R.id.VsCusType, "field 'VsCusType'", ViewStub.class);
    target.VsCusOrg = Utils.findRequiredViewAsType(source, R.id.VsCusOrg, "field 'VsCusOrg'", ViewStub.class);
    // Same ctb_ ids and types as in the save-or-update and follow-up bindings of this package.
    target.ctbBtnBack = Utils.findRequiredViewAsType(source, R.id.ctb_btn_back, "field 'ctbBtnBack'", BorderRippleViewTextView.class);
    target.ctbTitleLabel = Utils.findRequiredViewAsType(source, R.id.ctb_title_label, "field 'ctbTitleLabel'", TextView.class);
    target.ctbBtnFunc = Utils.findRequiredViewAsType(source, R.id.ctb_btn_func, "field 'ctbBtnFunc'", BorderRippleViewTextView.class);
    target.addStudentInfo = Utils.findRequiredViewAsType(source, R.id.addStudentInfo, "field 'addStudentInfo'", BorderRippleViewButton.class);
    // The tab strip and ViewPager are only stored here; nothing in this binding connects them, so
    // any pairing happens in the target.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.studentInfosLayout = Utils.findRequiredViewAsType(source, R.id.studentInfosLayout, "field 'studentInfosLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.addStudentBtn = Utils.findRequiredViewAsType(source, R.id.addStudentBtn, "field 'addStudentBtn'", BorderRippleViewImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second and later calls throw, since the first call ends by setting this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set by the constructor, so the target holds no views from the released
    // layout.
    target.SecondButton = null;
    target.FirstButton = null;
    target.VsName = null;
    target.VsContact = null;
    target.VsResEntranceId = null;
    target.VsCusType = null;
    target.VsCusOrg = null;
    target.ctbBtnBack = null;
    target.ctbTitleLabel = null;
    target.ctbBtnFunc = null;
    target.addStudentInfo = null;
    target.tabs = null;
    target.studentInfosLayout = null;
    target.viewpager = null;
    target.addStudentBtn = null;

    // Done last so an exception above leaves this.target set and the state detectable.
    this.target = null;
  }
}
