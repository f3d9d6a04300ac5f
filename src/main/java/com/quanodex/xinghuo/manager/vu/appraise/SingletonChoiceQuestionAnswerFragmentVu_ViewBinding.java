/*
 * Binds the same three extra result text views as the multi-choice answer page, here for a
 * single-choice answer page, on top of the shared choice-question views. They are cleared after
 * the parent's unbind.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class SingletonChoiceQuestionAnswerFragmentVu_ViewBinding<T extends SingletonChoiceQuestionAnswerFragmentVu> extends ChoiceQuestionFragmentVu_ViewBinding<T> {
  @UiThread
  public SingletonChoiceQuestionAnswerFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.rightAnswer, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.myAnswer, "field 'myAnswer'", TextView.class);
    target.questionAnswerRightReason = Utils.findRequiredViewAsType(source, R.id.questionAnswerRightReason, "field 'questionAnswerRightReason'", TextView.class);
  }

  @Override
  public void unbind() {
    // Must be read before super.unbind() clears this.target; on a second unbind the parent's guard
    // throws first, so these fields are never nulled twice.
    T target = this.target;

    super.unbind();

    target.rightAnswer = null;
    target.myAnswer = null;
    target.questionAnswerRightReason = null;
  }
}
