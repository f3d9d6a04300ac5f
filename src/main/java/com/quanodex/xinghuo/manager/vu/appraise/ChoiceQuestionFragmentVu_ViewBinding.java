/*
 * Binds the views shared by choice-question pages: part name, question text, option list and the
 * progress container. The two answer-page bindings extend this class, run this constructor first,
 * and rely on this unbind to guard against repeats and clear target.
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
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;

public class ChoiceQuestionFragmentVu_ViewBinding<T extends ChoiceQuestionFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceQuestionFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    target.paperPartName = Utils.findRequiredViewAsType(source, R.id.paperPartName, "field 'paperPartName'", TextView.class);
    target.subjectContent = Utils.findRequiredViewAsType(source, R.id.subjectContent, "field 'subjectContent'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ReportMeasureHeightListView.class);
    // The field is named mProgressListener, but it receives the ProgressActivity view itself,
    // found under the progressActivity id.
    target.mProgressListener = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'mProgressListener'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Subclass unbind methods call this after saving target locally, so this check also stops a
    // repeated unbind on them before they touch any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paperPartName = null;
    target.subjectContent = null;
    target.listView = null;
    target.mProgressListener = null;

    this.target = null;
  }
}
