/*
 * Binds the single course_container view of a StuCourseTableVu from the source view and clears it
 * in unbind(), which may run only once per binding.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.CourseTableContainerView;

/**
 * 学生课程表
 */
public class StuCourseTableVu_ViewBinding<T extends StuCourseTableVu> implements Unbinder {
	protected T target;

	@UiThread
	public StuCourseTableVu_ViewBinding(T target, View source) {
		this.target = target;

		target.course_container = Utils.findRequiredViewAsType(source, R.id.course_container, "field 'course_container'", CourseTableContainerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind() already ran, so a second call throws instead of silently
		// passing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.course_container = null;

		this.target = null;
	}
}
