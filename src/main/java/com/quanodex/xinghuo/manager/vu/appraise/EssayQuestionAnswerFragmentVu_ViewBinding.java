/*
 * Extends the essay-question binding with the answer and explanation views of a result page. The
 * parent constructor runs first, so its four shared fields are bound before these four. unbind
 * hands off to the parent and then clears the four fields added here.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

public class EssayQuestionAnswerFragmentVu_ViewBinding<T extends EssayQuestionAnswerFragmentVu> extends EssayQuestionFragmentVu_ViewBinding<T> {
  @UiThread
  public EssayQuestionAnswerFragmentVu_ViewBinding(T target, View source) {
    super(target, source);

    target.answerReason = Utils.findRequiredViewAsType(source, R.id.answerReason, "field 'answerReason'", TextView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.rightAnswer, "field 'rightAnswer'", TextView.class);
    target.answerReasonLayout = Utils.findRequiredViewAsType(source, R.id.answerReasonLayout, "field 'answerReasonLayout'", BorderLinearLayout.class);
    target.rightAnswerLayout = Utils.findRequiredViewAsType(source, R.id.rightAnswerLayout, "field 'rightAnswerLayout'", BorderLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Saved before super.unbind(), which sets this.target to null; without this local copy the
    // lines below would have no target to clear.
    T target = this.target;

    // Also acts as the guard: on a second unbind the parent throws before anything below runs.
    super.unbind();

    target.answerReason = null;
    target.rightAnswer = null;
    target.answerReasonLayout = null;
    target.rightAnswerLayout = null;
  }
}
