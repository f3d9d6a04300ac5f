/*
 * Binds the views of an essay-question page, including the answer text field contentEdt, and
 * clears them on unbind. It is the base for the answer-page binding, which reads target from here
 * before calling super.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class EssayQuestionFragmentVu_ViewBinding<T extends EssayQuestionFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public EssayQuestionFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // contentEdt is bound with TextView as its class, so the field's declared type must be
    // TextView or a supertype of it.
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.contentEdt, "field 'contentEdt'", TextView.class);
    target.paperPartName = Utils.findRequiredViewAsType(source, R.id.paperPartName, "field 'paperPartName'", TextView.class);
    target.subjectContent = Utils.findRequiredViewAsType(source, R.id.subjectContent, "field 'subjectContent'", TextView.class);
    target.mProgressListener = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'mProgressListener'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind, whether called here or through a subclass, fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEdt = null;
    target.paperPartName = null;
    target.subjectContent = null;
    target.mProgressListener = null;

    // Cleared last, so a subclass must capture target before calling this method.
    this.target = null;
  }
}
