/*
 * Wires the views of the add-agenda screen into its target's fields. The constructor looks up each
 * id in the given root view and stores the typed result, and unbind clears the same fields again.
 * The target's fields are assigned directly, so they must be visible from this package. One
 * instance serves one target: after unbind it cannot be used again.
 */
package com.quanodex.xinghuo.manager.vu.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

/**
 * Generic over T, so a subclass of AddAgendaFragmentVu can be bound by this same class without
 * casts.
 */
public class AddAgendaFragmentVu_ViewBinding<T extends AddAgendaFragmentVu> implements Unbinder {
  protected T target;

  @UiThread
  public AddAgendaFragmentVu_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted text names the field in that error. The first eight fields receive ViewStub
    // placeholders as they are, before any inflation.
    target.vsAgendaTitle = Utils.findRequiredViewAsType(source, R.id.vs_agenda_title, "field 'vsAgendaTitle'", ViewStub.class);
    target.vsAgendaType = Utils.findRequiredViewAsType(source, R.id.vs_agenda_type, "field 'vsAgendaType'", ViewStub.class);
    target.vsAgendaLevel = Utils.findRequiredViewAsType(source, R.id.vs_agenda_level, "field 'vsAgendaLevel'", ViewStub.class);
    target.vsAgendaAllContral = Utils.findRequiredViewAsType(source, R.id.vs_agenda_all_contral, "field 'vsAgendaAllContral'", ViewStub.class);
    target.vsAgendaBeginDay = Utils.findRequiredViewAsType(source, R.id.vs_agenda_begin_day, "field 'vsAgendaBeginDay'", ViewStub.class);
    target.vsAgendaBeginTime = Utils.findRequiredViewAsType(source, R.id.vs_agenda_begin_time, "field 'vsAgendaBeginTime'", ViewStub.class);
    target.vsAgendaEndTime = Utils.findRequiredViewAsType(source, R.id.vs_agenda_end_time, "field 'vsAgendaEndTime'", ViewStub.class);
    target.vsAgendaEndDay = Utils.findRequiredViewAsType(source, R.id.vs_agenda_end_day, "field 'vsAgendaEndDay'", ViewStub.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AutoCompleteTextView.class);
    target.txtInputLayout = Utils.findRequiredViewAsType(source, R.id.txtInputLayout, "field 'txtInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: this.target is set to null at the end, so a repeated call
    // fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vsAgendaTitle = null;
    target.vsAgendaType = null;
    target.vsAgendaLevel = null;
    target.vsAgendaAllContral = null;
    target.vsAgendaBeginDay = null;
    target.vsAgendaBeginTime = null;
    target.vsAgendaEndTime = null;
    target.vsAgendaEndDay = null;
    target.progressActivity = null;
    target.content = null;
    target.txtInputLayout = null;

    // Dropping the reference lets the target be collected and arms the guard above.
    this.target = null;
  }
}
