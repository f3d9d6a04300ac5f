/*
 * Connects OtmCourseDetailsDelegate's view fields to the views inside a given root, looking each
 * one up by resource id, and later clears them again. The constructor fills every field at once,
 * and unbind resets the same fields to null. After unbind, this binding can no longer be used.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

/**
 * T is bounded to the delegate type so the binding can write that class's fields directly.
 */
public class OtmCourseDetailsDelegate_ViewBinding<T extends OtmCourseDetailsDelegate> implements Unbinder {
    /**
     * Non-null between construction and unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Each lookup fails with an exception naming the field in the given string when the id is
     * absent from source or the view has another type, so the layout must contain all listed ids.
     */
    @UiThread
    public OtmCourseDetailsDelegate_ViewBinding(T target, View source) {
        this.target = target;

        target.coursedetailsName = Utils.findRequiredViewAsType(source, R.id.coursedetails_name, "field 'coursedetailsName'", TextView.class);
        target.coursedetailsBtn = Utils.findRequiredViewAsType(source, R.id.coursedetails_btn, "field 'coursedetailsBtn'", Button.class);
        target.coursedetailsBtnReset = Utils.findRequiredViewAsType(source, R.id.coursedetails_btn_reset, "field 'coursedetailsBtnReset'", Button.class);
        target.coursedetailsBtnLayout = Utils.findRequiredViewAsType(source, R.id.coursedetails_btn_layout, "field 'coursedetailsBtnLayout'", RelativeLayout.class);
        target.commonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'commonSwipeRefresh'", SwipeRefreshLayout.class);
        target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
        // This and the following fields are bound as ViewStub placeholders; no inflated content is
        // looked up here.
        target.coursedetailsSkrq = Utils.findRequiredViewAsType(source, R.id.coursedetails_skrq, "field 'coursedetailsSkrq'", ViewStub.class);
        target.coursedetailsSksj = Utils.findRequiredViewAsType(source, R.id.coursedetails_sksj, "field 'coursedetailsSksj'", ViewStub.class);
        target.coursedetailsKm = Utils.findRequiredViewAsType(source, R.id.coursedetails_km, "field 'coursedetailsKm'", ViewStub.class);
        target.coursedetailsNj = Utils.findRequiredViewAsType(source, R.id.coursedetails_nj, "field 'coursedetailsNj'", ViewStub.class);
        target.coursedetailsLs = Utils.findRequiredViewAsType(source, R.id.coursedetails_ls, "field 'coursedetailsLs'", ViewStub.class);
        target.coursedetailsXg = Utils.findRequiredViewAsType(source, R.id.coursedetails_xg, "field 'coursedetailsXg'", ViewStub.class);
        target.coursedetailsXq = Utils.findRequiredViewAsType(source, R.id.coursedetails_xq, "field 'coursedetailsXq'", ViewStub.class);
        target.coursedetailsKczt = Utils.findRequiredViewAsType(source, R.id.coursedetails_kczt, "field 'coursedetailsKczt'", ViewStub.class);
        target.coursedetailsJhks = Utils.findRequiredViewAsType(source, R.id.coursedetails_jhks, "field 'coursedetailsJhks'", ViewStub.class);
        target.coursedetailsSjks = Utils.findRequiredViewAsType(source, R.id.coursedetails_sjks, "field 'coursedetailsSjks'", ViewStub.class);
        target.coursedetailsSdxs = Utils.findRequiredViewAsType(source, R.id.coursedetails_sdxs, "field 'coursedetailsSdxs'", ViewStub.class);
        target.coursedetailsPzqm = Utils.findRequiredViewAsType(source, R.id.coursedetails_pzqm, "field 'coursedetailsPzqm'", ViewStub.class);
        target.coursedetailsWashRemark = Utils.findRequiredViewAsType(source, R.id.coursedetails_washRemark, "field 'coursedetailsWashRemark'", ViewStub.class);
    }

    /**
     * Subclasses that override unbind must call this implementation so these fields are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field stops the target from keeping references to the view hierarchy after
        // unbinding.
        target.coursedetailsName = null;
        target.coursedetailsBtn = null;
        target.coursedetailsBtnReset = null;
        target.coursedetailsBtnLayout = null;
        target.commonSwipeRefresh = null;
        target.progressActivity = null;
        target.coursedetailsSkrq = null;
        target.coursedetailsSksj = null;
        target.coursedetailsKm = null;
        target.coursedetailsNj = null;
        target.coursedetailsLs = null;
        target.coursedetailsXg = null;
        target.coursedetailsXq = null;
        target.coursedetailsKczt = null;
        target.coursedetailsJhks = null;
        target.coursedetailsSjks = null;
        target.coursedetailsSdxs = null;
        target.coursedetailsPzqm = null;
        target.coursedetailsWashRemark = null;

        // Dropping the target makes any later unbind call hit the check above.
        this.target = null;
    }
}
