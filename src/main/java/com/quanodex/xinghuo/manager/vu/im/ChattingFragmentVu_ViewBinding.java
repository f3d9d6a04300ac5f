/*
 * Connects ChattingFragmentVu's view fields to the views of an inflated layout and clears them
 * again. The constructor assigns each field by id from source. unbind nulls the same fields and
 * then drops the target, so a second unbind fails.
 */
package com.quanodex.xinghuo.manager.vu.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.ecdemo.common.base.OnLayoutChangedLinearLayout;
import com.quanodex.ecdemo.ui.chatting.base.ECPullDownView;
import com.quanodex.ecdemo.ui.chatting.view.CCPChattingFooter2;
import com.quanodex.xinghuo.manager.R;

public class ChattingFragmentVu_ViewBinding<T extends ChattingFragmentVu> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent or the view has another type, naming the
   * quoted field in its message. A layout change therefore breaks construction instead of leaving
   * a null field.
   */
  @UiThread
  public ChattingFragmentVu_ViewBinding( T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.chatting_history_lv, "field 'mListView'", ListView.class);
    target.mECPullDownView = Utils.findRequiredViewAsType(source, R.id.chatting_pull_down_view, "field 'mECPullDownView'", ECPullDownView.class);
    target.chattingContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'chattingContent'", FrameLayout.class);
    target.mChattingFooter = Utils.findRequiredViewAsType(source, R.id.nav_footer, "field 'mChattingFooter'", CCPChattingFooter2.class);
    target.layoutMaskIcon = Utils.findRequiredViewAsType(source, R.id.layout_mask_icon, "field 'layoutMaskIcon'", ImageView.class);
    target.layoutMaskText = Utils.findRequiredViewAsType(source, R.id.layout_mask_text, "field 'layoutMaskText'", TextView.class);
    target.mMsgLayoutMask = Utils.findRequiredViewAsType(source, R.id.message_layout_mask, "field 'mMsgLayoutMask'", LinearLayout.class);
    target.chattingBgLl = Utils.findRequiredViewAsType(source, R.id.chatting_bg_ll, "field 'chattingBgLl'", OnLayoutChangedLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mECPullDownView = null;
    target.chattingContent = null;
    target.mChattingFooter = null;
    target.layoutMaskIcon = null;
    target.layoutMaskText = null;
    target.mMsgLayoutMask = null;
    target.chattingBgLl = null;

    // Dropping the target last is what makes the next call fail the check above.
    this.target = null;
  }
}
