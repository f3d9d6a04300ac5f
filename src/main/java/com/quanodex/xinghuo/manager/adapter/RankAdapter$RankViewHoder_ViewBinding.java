/*
 * Wires the five row views of a rank list item into a RankAdapter.RankViewHoder: the constructor
 * looks each one up by id in the inflated row and assigns it to the holder's field, and unbind
 * releases them. Lookups go through ButterKnife's required-view helper, so a missing id or a view
 * of the wrong class fails at construction.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quanodex.xinghuo.manager.R;

public class RankAdapter$RankViewHoder_ViewBinding<T extends RankAdapter.RankViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public RankAdapter$RankViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.org = Utils.findRequiredViewAsType(source, R.id.org, "field 'org'", TextView.class);
    target.achievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'achievement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ranking = null;
    target.pic = null;
    target.name = null;
    target.org = null;
    target.achievement = null;

    this.target = null;
  }
}
