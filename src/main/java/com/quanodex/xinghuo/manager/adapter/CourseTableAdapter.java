/*
 * Fills course table cells from a list of CourseTableInfo. Each getView call inflates a new cell,
 * colors its background and status text, and picks a product-type label. Background and status
 * come from the conflict indicator, then from the course status. When a click listener has been
 * set, the cell carries its data item as its tag, so the shared listener can tell which course was
 * tapped. setData must be called before the table asks for views, or the count stays 0.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.entity.CourseTableInfo;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.List;

public class CourseTableAdapter extends CourseTableBaseAdapter<CourseTableInfo, View> {

    private View.OnClickListener listener;

    /**
     * Pairs each background drawable with the status text shown in the cell.
     */
    public enum CourseTypeColor {

        NEW(R.drawable.roundconner_blue_shape, "进行中"), ATTENDANCED(R.drawable.roundconner_green_shape, "未结算"), CHARGED(R.drawable.roundconner_gray_shape, "已结算"), CONFLICT(R.drawable.roundconner_red_shape, "冲突");

        CourseTypeColor(int res, String status) {
            this.resId = res;
            this.status = status;
        }

        int resId;

        String status;

    }

    /**
     * The value strings are compared against getProductType in getView.
     */
    public enum ProductType {

        SMALL_CLASS("SMALL_CLASS"), ONE_ON_ONE_COURSE("ONE_ON_ONE_COURSE");

        ProductType(String value) {
            this.value = value;
        }

        public String value;
    }

    /**
     * Replaced by reference in setData, so later changes to the caller's list show up here.
     */
    private List<CourseTableInfo> data = new ArrayList<>();

    @Override
    public View getView(ViewGroup parentView, final int position) {
        // A new view is inflated for every call. Nothing is reused between cells.
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.course_table_item, parentView, false);

        TextView tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
        TextView tvCourseStuName = (TextView) view.findViewById(R.id.tv_course_stu_name);
        TextView tvCourseInfo = (TextView) view.findViewById(R.id.tv_course_info);
        tvCourseName.setText(data.get(position).getSubject());
        tvCourseStuName.setText(data.get(position).getTeacherName());
        // Any crash indicator other than "0" marks the cell as a conflict, whatever its course
        // status. A null indicator throws NullPointerException.
        if (data.get(position).getCrashInd().equals("0")) {
            //0是没问题
            if (data.get(position).getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                view.setBackgroundDrawable(parentView.getResources().getDrawable(CourseTypeColor.NEW.resId));
                tvCourseInfo.setText(CourseTypeColor.NEW.status);
            } else if (data.get(position).getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                view.setBackgroundDrawable(parentView.getResources().getDrawable(CourseTypeColor.ATTENDANCED.resId));
                tvCourseInfo.setText(CourseTypeColor.ATTENDANCED.status);
            } else if (data.get(position).getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                view.setBackgroundDrawable(parentView.getResources().getDrawable(CourseTypeColor.CHARGED.resId));
                tvCourseInfo.setText(CourseTypeColor.CHARGED.status);
            } else {
                // An unrecognised course status falls back to the same look as NEW.
                view.setBackgroundDrawable(parentView.getResources().getDrawable(CourseTypeColor.NEW.resId));
                tvCourseInfo.setText(CourseTypeColor.NEW.status);
            }
        } else {
            view.setBackgroundDrawable(parentView.getResources().getDrawable(CourseTypeColor.CONFLICT.resId));
            tvCourseInfo.setText(CourseTypeColor.CONFLICT.status);
        }
        if (data.get(position).getProductType().equals(ProductType.SMALL_CLASS.value)) {
            ImageView.class.cast(view.findViewById(R.id.label_miniclass)).setImageResource(R.drawable.ban);
        } else if (data.get(position).getProductType().equals(ProductType.ONE_ON_ONE_COURSE.value)) {
            ImageView.class.cast(view.findViewById(R.id.label_miniclass)).setImageResource(R.drawable.yi);
        } else {
            ImageView.class.cast(view.findViewById(R.id.label_miniclass)).setImageResource(R.drawable.duo);
        }
        // Without a listener the cell gets no tag and no click handling.
        if (listener != null) {
            // The listener can read the clicked course back with view.getTag().
            view.setTag(getDataItem(position));
            view.setOnClickListener(listener);
        }

        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public CourseTableInfo getDataItem(int position) {
        return data.get(position);
    }

    public void setData(List<CourseTableInfo> data) {
        this.data = data;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }


}
