/*
 * Connects a SelectDataTips holder to the views under a source view. It looks up the tips layout,
 * the parameter text, the arrow image and the count text by id, assigns each to the matching field
 * on the target, and attaches a debounced click listener to the parameter text that calls
 * onParamTvClick. unbind clears those fields, removes the listener and drops the target.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;

public class MiniClassCourseScheduleFragmentVu$SelectDataTips_ViewBinding<T extends MiniClassCourseScheduleFragmentVu.SelectDataTips> implements Unbinder {
    protected T target;
    private View paramTvView;

    @UiThread
    public MiniClassCourseScheduleFragmentVu$SelectDataTips_ViewBinding(final T target, View source) {
        this.target = target;
        target.tipsSelectLayout = Utils.findRequiredViewAsType(source, R.id.tips_select_layout, "field 'tipsSelectLayout'", RelativeLayout.class);
        // The description string names both the field and the click method, so an error for a
        // missing view points at both uses of this id.
        View view = Utils.findRequiredView(source, R.id.paramTv, "field 'paramTv' and method 'onParamTvClick'");
        target.paramTv = Utils.castView(view, R.id.paramTv, "field 'paramTv'", TextView.class);
        // Kept separately so that unbind can remove the click listener after the target's paramTv
        // field has already been nulled.
        paramTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onParamTvClick();
            }
        });
        target.tipIv = Utils.findRequiredViewAsType(source, R.id.xiala_iv, "field 'tipIv'", ImageView.class);
        target.numTips = Utils.findRequiredViewAsType(source, R.id.numTips, "field 'numTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws IllegalStateException, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tipsSelectLayout = null;
        target.paramTv = null;
        target.tipIv = null;
        target.numTips = null;

        paramTvView.setOnClickListener(null);
        paramTvView = null;

        this.target = null;
    }
}
