/*
 * Binds the calendar view and progress container of AgendaFragmentVu from a root view and clears
 * them on unbind. ButterKnife.bind(this, view) in AgendaFragmentVu finds this class by its name
 * and runs this constructor.
 */
package com.quanodex.xinghuo.manager.vu.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.welsalix.agendacalendarview.AgendaCalendarView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

public class AgendaFragmentVu_ViewBinding<T extends AgendaFragmentVu> implements Unbinder {
    protected T target;

    @UiThread
    public AgendaFragmentVu_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing from source or has the wrong view class.
        target.agendaCalendarView = Utils.findRequiredViewAsType(source, R.id.agenda_calendar_view, "field 'agendaCalendarView'", AgendaCalendarView.class);
        target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the reference is cleared at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.agendaCalendarView = null;
        target.progressActivity = null;

        this.target = null;
    }
}
