/*
 * Binds an OAFragmentVu's title bar and shortcut image views through ButterKnife's Utils lookups,
 * after the parent binding has handled the list fields it owns. The constructor finds each
 * required view by id and assigns it to the target. Two of the image views also get click
 * listeners that call the target's requesitionClick and sendmeClick. unbind runs in the opposite
 * direction: it nulls the same fields and detaches both listeners, so the views and the target
 * stop holding each other.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate3_ViewBinding;

public class OAFragmentVu_ViewBinding<T extends OAFragmentVu> extends ICommonListVuDelegate3_ViewBinding<T> {
  /**
   * Keeps the requisition image view so unbind can reach it again and remove its click listener.
   */
  private View view2131756245;

  private View view2131756246;

  @UiThread
  public OAFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ibtnMenu = Utils.findRequiredViewAsType(source, R.id.ibtnMenu, "field 'ibtnMenu'", BorderRippleViewImageButton.class);
    target.ibtnMsg = Utils.findRequiredViewAsType(source, R.id.ibtnMsg, "field 'ibtnMsg'", BorderRippleViewImageButton.class);
    target.ivExamine = Utils.findRequiredViewAsType(source, R.id.iv_examine, "field 'ivExamine'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both and a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_requesition, "field 'ivRequesition' and method 'requesitionClick'");
    target.ivRequesition = Utils.castView(view, R.id.iv_requesition, "field 'ivRequesition'", ImageView.class);
    view2131756245 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one requesitionClick call
    // instead of one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requesitionClick();
      }
    });
    // Follows the same pattern as the requisition view, this time forwarding to sendmeClick and
    // keeping the view in the second field.
    view = Utils.findRequiredView(source, R.id.iv_sendme, "field 'ivSendme' and method 'sendmeClick'");
    target.ivSendme = Utils.castView(view, R.id.iv_sendme, "field 'ivSendme'", ImageView.class);
    view2131756246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendmeClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BorderRelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields below can still be
    // cleared through it after the parent has finished its own teardown.
    T target = this.target;
    super.unbind();

    target.title = null;
    target.ibtnMenu = null;
    target.ibtnMsg = null;
    target.ivExamine = null;
    target.ivRequesition = null;
    target.ivSendme = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes' references to the target, which would
    // otherwise stay reachable from the views.
    view2131756245.setOnClickListener(null);
    view2131756245 = null;
    view2131756246.setOnClickListener(null);
    view2131756246 = null;
  }
}
