/*
 * Shows a student's course schedule in a RecyclerView, sorted by course date, with a date header
 * row wherever the day changes. updateItems sorts the incoming list and copies it into datas. It
 * also builds a parallel list of CompeleteStatus entries, one per course at the same index.
 * getItemViewType and bindCourseItem both read these through courseStatus. getItemViewType picks
 * the layout, onCreateViewHolder turns that type into one of two holder classes, and
 * onBindViewHolder runs the entry animation and then fills the holder. Header rows receive the
 * full course date string through handleTips, which the plain holder ignores.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.StudentCourseScheduleEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;

/**
 * Lists a student's courses sorted by course date. The first row, and a row whose day of month
 * differs from the previous row's, use the layout with a date header. All other rows use the plain layout.
 */
public class StuCourseListAdapter extends UpdateItemRecyclerViewAdapter<StudentCourseScheduleEntity> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * DEFAULT_LAYOUT as the header layout.
     */
    private static final int DEFAULT_LAYOUT = 2048;
    private static final int TIME_LAYOUT = 4096;
    /**
     * Per-row date data, index-aligned with datas and rebuilt on every updateItems call.
     */
    private List<CompeleteStatus> compeleteStatuses;
    /**
     * Set only by updateItems, so view-type lookup and binding depend on that call having run.
     */
    private CoursedDetailStatus courseStatus;
    /**
     * With animateItems on, positions 0 to 6 (below ANIMATED_ITEMS_COUNT - 1) slide in from the
     * screen bottom. Later positions, or every position when it is off, use the item_bottom_in
     * resource.
     */
    private static final int ANIMATED_ITEMS_COUNT = 8;

    /**
     * Highest position animated so far. Both animation paths run only for a larger position and
     * then raise it, and updateItems does not reset it, so each position animates at most once.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public StuCourseListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DefaultStudentCourseViewHolder viewHolder;
        // The plain holder is marked as not needing tips, so bindCourseItem never calls handleTips
        // for it.
        if (viewType == DEFAULT_LAYOUT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_stu_course_default, parent, false);
            viewHolder = new DefaultStudentCourseViewHolder(view);
            viewHolder.setTitleNeedTips(false);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_stu_course_time, parent, false);
            viewHolder = new TimeTipsStudentCourseViewHolder(view);
            viewHolder.setTitleNeedTips(true);
        }
        // Bottom border inset 16dp on both sides, 1dp wide, in the shared border color.
        viewHolder.itemParent.setBorderBottomPaddingRight(CommomUtil.dip2px(context, 16));
        viewHolder.itemParent.setBorderBottomPaddingLeft(CommomUtil.dip2px(context, 16));
        // bottom border
        viewHolder.itemParent.setBorders(8);
        viewHolder.itemParent.setBorderWidth(CommomUtil.dip2px(context, 1));
        viewHolder.itemParent.setBorderColor(context.getResources().getColor(R.color.com_border));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates DefaultStudentCourseViewHolder or
        // its header subclass.
        runEnterAnimation(mHolder.itemView,position);
        bindCourseItem(position, (DefaultStudentCourseViewHolder) mHolder);
    }

    private void bindCourseItem(int position, final DefaultStudentCourseViewHolder holder) {
        // Entity and status share an index because both lists come from the same sorted list in
        // updateItems.
        final StudentCourseScheduleEntity entity = courseStatus.courses.get(position);
        final CompeleteStatus status = courseStatus.compeleteStatuses.get(position);
        // Only header holders receive the date; the full course date string ends up in head_time.
        if (holder.isTitleNeedTips()) {
            holder.handleTips(status.courseStartDateStr);
        }
        holder.setEntity(entity);
    }

    @Override
    public void updateItems(List<StudentCourseScheduleEntity> goods, boolean animated) {
        // datas is cleared and refilled in place, so courseStatus.courses below is the same list
        // object as datas.
        datas.clear();
        //排序，以主要获取日期的时候能按照顺序
        Collections.sort(goods, new Comparator<StudentCourseScheduleEntity>() {
            @Override
            public int compare(StudentCourseScheduleEntity lhs, StudentCourseScheduleEntity rhs) {
                // Dates compare as strings, so the order is lexicographic. The sort reorders the
                // caller's list, and because Collections.sort is stable, equal dates keep their
                // incoming order.
                return lhs.getCourseDate().compareTo(rhs.getCourseDate());
            }
        });
        datas.addAll(goods);
        // Built from goods after sorting, so status i matches datas element i.
        compeleteStatuses = countCompleteNum(goods);
        courseStatus = new CoursedDetailStatus(datas, compeleteStatuses);
        animateItems = animated;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CompeleteStatus status = courseStatus.compeleteStatuses.get(position);
        // A header appears at position 0 or where the day of month differs from the previous
        // row's, and only while the row's flag is still set. For example, a previous day of 5 and
        // a current day of 6 give TIME_LAYOUT, while two consecutive rows on day 5 make the second
        // DEFAULT_LAYOUT. Only the day number is compared, not the whole date string.
        if ((position == 0 || courseStatus.compeleteStatuses.get(position - 1).courseStartDate != status.courseStartDate) &&
                status.isTimeFlag()) {
            return TIME_LAYOUT;
        } else {
            // Once a row resolves to the plain layout its flag is cleared, so later calls for that
            // position keep returning DEFAULT_LAYOUT until updateItems builds new statuses.
            status.setIsTimeFlag(false);
            return DEFAULT_LAYOUT;
        }
    }

    /**
     * Builds one CompeleteStatus per course in list order; an empty list gives an empty result.
     */
    private List<CompeleteStatus> countCompleteNum(List<StudentCourseScheduleEntity> courses) {
        List<CompeleteStatus> statuses = new ArrayList<CompeleteStatus>();
        for (int i = 0; i < courses.size(); ++i) {
            StudentCourseScheduleEntity studentCourseScheduleEntity = courses.get(i);
            CompeleteStatus status;
            // day of month taken from the course date
            int currentDate = Integer.parseInt(studentCourseScheduleEntity.getCourseDate().substring(8, 10));
            status = new CompeleteStatus(currentDate, studentCourseScheduleEntity.getCourseDate());
            statuses.add(status);
        }
        return statuses;
    }

    private static class CoursedDetailStatus {
        private List<StudentCourseScheduleEntity> courses;
        private List<CompeleteStatus> compeleteStatuses;

        CoursedDetailStatus(List<StudentCourseScheduleEntity> courses,
                            List<CompeleteStatus> compeleteStatuses) {
            this.courses = courses;
            this.compeleteStatuses = compeleteStatuses;
        }

    }

    /**
     * Per-row header data: the day number for comparing neighbours, the full date string for the
     * header text, and a flag that starts true and is cleared only by getItemViewType.
     */
    private static class CompeleteStatus {
        private int courseStartDate;
        private String courseStartDateStr;
        private boolean isTimeFlag = true;

        public CompeleteStatus(int courseStartDate, String courseStartDateStr) {
            this.courseStartDate = courseStartDate;
            this.courseStartDateStr = courseStartDateStr;
        }

        public boolean isTimeFlag() {
            return isTimeFlag;
        }

        public void setIsTimeFlag(boolean isTimeFlag) {
            this.isTimeFlag = isTimeFlag;
        }
    }

    /**
     * Binds one course row from view ids shared by both item layouts. initViews is overridable so
     * the header subclass can look up its extra views during construction.
     */
    public static class DefaultStudentCourseViewHolder extends RecyclerView.ViewHolder {
        TextView gradeSubject;
        TextView teacher;
        TextView classroom;
        TextView courseTime;
        TextView studyManager;
        TextView courseStyle;
        ImageView imageView2;// 课程类型ImageView
        TextView textView7;// 课程类型
        private boolean isTips;
        BorderRelativeLayout itemParent;

        public DefaultStudentCourseViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(View itemView) {
            gradeSubject = (TextView) itemView.findViewById(R.id.gradeSubject);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            classroom = (TextView) itemView.findViewById(R.id.classroom);
            courseTime = (TextView) itemView.findViewById(R.id.courseTime);
            studyManager = (TextView) itemView.findViewById(R.id.studyManager);
            courseStyle = (TextView) itemView.findViewById(R.id.courseStyle);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            textView7 = (TextView) itemView.findViewById(R.id.textView7);
            itemParent = (BorderRelativeLayout) itemView.findViewById(R.id.itemParent);
        }

        /**
         * The plain layout has no header, so the date is ignored.
         */
        public void handleTips(String tips) {
        }

        public void setEntity(StudentCourseScheduleEntity istu) {
            // The setText overloads return the holder, so calls chain; the classroom value passes
            // through StringUtils.retIsNotBlank first.
            setText(gradeSubject, istu.getCourseGrade() + "·" + istu.getCourseSubject())
                    .setText(classroom, "教室:" + StringUtils.retIsNotBlank(istu.getCourseClassRoom()))
                    .setText(courseStyle, istu.getCourseStatusName()).setText(courseTime, istu.getCourseTime());
            SpannableString spannableString = new SpannableString("老师:" + istu.getTeacherName());
            // The span starts at 3, the length of the "老师:" prefix, so only the name is coloured;
            // the same offset fits "学管:" below.
            spannableString.setSpan(new ForegroundColorSpan(teacher.getResources().getColor(R.color.tabIndicatorColor)), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(teacher, spannableString);
            spannableString = new SpannableString("学管:" + istu.getCourseStudyTeacher());
            spannableString.setSpan(new ForegroundColorSpan(teacher.getResources().getColor(R.color.tabIndicatorColor)), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(studyManager, spannableString);
            // The course-type icon and label show only for class courses.
            if (!istu.isClassCourse()) {
                imageView2.setVisibility(View.GONE);
                textView7.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(textView7, View.GONE);
            } else {
                imageView2.setVisibility(View.VISIBLE);
                textView7.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(textView7, View.VISIBLE);
            }
            // A status equal to the NEW value is drawn red; every other status is dark gray.
            if (istu.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                courseStyle.setTextColor(courseStyle.getResources().getColor(R.color.AnezRed));
            } else {
                courseStyle.setTextColor(courseStyle.getResources().getColor(R.color.dark_gray));
            }
        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean isTips) {
            this.isTips = isTips;
        }

        /**
         * Both overloads set the text and return this for chaining; one takes plain strings, the
         * other spans.
         */
        protected DefaultStudentCourseViewHolder setText(TextView tv, String context) {
            tv.setText(context);
            return this;
        }

        protected DefaultStudentCourseViewHolder setText(TextView tv, Spannable context) {
            tv.setText(context);
            return this;
        }
    }

    /**
     * Header variant that adds the date header views and, for class courses, relabels the
     * study-manager line.
     */
    public static class TimeTipsStudentCourseViewHolder extends DefaultStudentCourseViewHolder {
        TextView head_time;
        BorderRelativeLayout head;

        public TimeTipsStudentCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            // Runs inside the superclass constructor, so the header views are found in the same
            // pass as the base views.
            super.initViews(itemView);
            head_time = (TextView) itemView.findViewById(R.id.head_time);
            head = (BorderRelativeLayout) itemView.findViewById(R.id.head);
        }

        @Override
        public void handleTips(String tips) {
            head_time.setText(tips);
        }

        @Override
        public void setEntity(StudentCourseScheduleEntity istu) {
            // For class courses the base "学管:" text is overwritten with a "班主任:" label, coloured
            // green from index 4 (the prefix length). Rows without a header keep the base label.
            super.setEntity(istu);
            if (istu.isClassCourse()) {
                SpannableString spannableString = new SpannableString("班主任:" + istu.getCourseStudyTeacher());
                spannableString.setSpan(new ForegroundColorSpan(teacher.getResources().getColor(R.color.grean)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(studyManager, spannableString);
            }
        }
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions past the highest one animated so far start item_bottom_in, so scrolling
        // back up does not replay it.
        if (position > lastAnimatedPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void runEnterAnimation(View view,int position)
    {
        // With animation off, or from position 7 onward, fall back to the resource animation.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1)
        {
            setAnimation(view,position);
            return;
        }

        if (position > lastAnimatedPosition)
        {
            lastAnimatedPosition = position;
            // The row starts one screen height below its place and eases back to 0 over 700ms,
            // decelerating with factor 3.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }
}
