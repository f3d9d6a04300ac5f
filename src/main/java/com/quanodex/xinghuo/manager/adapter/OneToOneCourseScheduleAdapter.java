/*
 * Lists one-to-one courses grouped by two-hour slot, with a header showing the slot hour and the
 * completed/total count above the first row of each run of same-slot rows. updateItems copies the
 * courses and builds a parallel list of CompeleteStatus entries with countCompeleteNum.
 * getItemViewType reads those entries to choose a header (40) or plain (80) row,
 * onCreateViewHolder inflates the matching layout, and bindCourseItem fills in text and colors.
 * Tapping a row body opens the course detail screen for result with that row's course id and
 * records the row in clickPosition.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.CollectionUtils;
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.Course;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.List;

public class OneToOneCourseScheduleAdapter extends UpdateItemRecyclerViewAdapter<Course> {

    /**
     * Enter animations run only for positions below ANIMATED_ITEMS_COUNT - 1, that is, positions 0
     * to 3.
     */
    private static final int ANIMATED_ITEMS_COUNT = 5;
    private List<CompeleteStatus> compeleteStatuses;
    /**
     * Highest position animated so far; the starting value of -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;
    /**
     * Request code passed to startActivityForResult when a row opens the course detail screen, so
     * the result can be matched in onActivityResult.
     */
    public static final int REQUEST_CODE_COURSE_DETAILS=2048;
    private CourseDetailStatus courseStatus;
    /**
     * Sent as the "user" extra to the detail screen.
     */
    private String statusRoles;
    /**
     * Position of the last tapped row; it is 0 until a row is tapped.
     */
    private int clickPosition = 0;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    public OneToOneCourseScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OneToToneCourseViewHolder cellGoodsViewHolder;
        // 40 is the header row type from getItemViewType, and every other value gets the plain
        // layout. The holder's tips flag tells bindCourseItem whether to fill in a header.
        if (viewType == 40) {
            cellGoodsViewHolder = new OneToToneCourseTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany_titletips, parent, false));
            cellGoodsViewHolder.setTitleNeedTips(true);
        } else {
            cellGoodsViewHolder = new OneToToneCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany, parent, false));
            cellGoodsViewHolder.setTitleNeedTips(false);
        }
        // One listener serves every row body and tells rows apart by the position tag that
        // bindCourseItem sets.
        cellGoodsViewHolder.bodyLayout.setOnClickListener(itemClickListener);
        return cellGoodsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        runEnterAnimation(viewHolder.itemView, position);

        OneToToneCourseViewHolder holder = (OneToToneCourseViewHolder) viewHolder;
        bindCourseItem(position, holder);

    }

    /**
     * courseStatus is set only in updateItems, so this assumes it has run. A row gets a header when
     * its slot differs from the previous row's, so the result does not depend on earlier binds.
     */
    @Override
    public int getItemViewType(int position) {
        int returnValue;
        CompeleteStatus status = courseStatus.compeleteStatus.get(position);
        // Example, rows with slots 8, 8, 10. Row 0 gets a header, row 1 is plain and row 2 gets a
        // header (10 != 8).
        if ((position == 0 || courseStatus.compeleteStatus.get(position - 1).courseStartTime != status.courseStartTime) && status.isTimeFlag()) {
            returnValue = 40;
        } else {
            // Clearing the flag makes later calls for this row also return 80. updateItems builds
            // fresh entries with the flag set.
            status.setIsTimeFlag(false);
            returnValue = 80;
        }
        return returnValue;
    }

    /**
     * 统计时间是同一时段的课程在这个指定的时段完成的课程总个数，及该时间段的课程总个数。
     */
    private List<CompeleteStatus> countCompeleteNum(List<Course> course) {

        List<CompeleteStatus> compeleteStatus = new ArrayList<CompeleteStatus>();
        CompeleteStatus compeleteStatus1;
        // These are reset at the end of each pass, so each new entry starts with a total of 1 and
        // a completed count of 1 or 0.
        int mcompelete = 0, mtotal = 0;

        for (int i = 0; i < course.size(); i++) {
            Course entity = course.get(i);
            CourseStatusHelp courseStatusHelp = new CourseStatusHelp(entity.getCourseStatus(), CourseHelper.getInstance().getCurrentCourseSelectTab());
            courseStatusHelp.coursecompeleteExecutor();
            // The hour is the first two characters of the start time; a shorter or non-numeric
            // value throws here.
            int time = Integer.parseInt(entity.getCourseStartTime().substring(0, 2));
            mtotal += 1;
            if (courseStatusHelp.getCompeleteStatus()) {
                mcompelete += 1;
            }
            // Hours round down to an even slot, so 08 and 09 share slot 8, and 10 starts slot 10.
            if (time % 2 == 0) {
                compeleteStatus1 = new CompeleteStatus(time, mcompelete, mtotal);
            } else {
                compeleteStatus1 = new CompeleteStatus(time - 1, mcompelete, mtotal);
            }
            // Each earlier entry in the same slot adds this course to its totals, so the first
            // entry of a slot ends with the slot's full counts. Example: 08:00 done, 09:30 not
            // done and 10:00 done give (8,1,2), (8,0,2) and (10,1,1); the first and third rows
            // show headers 1/2 and 1/1.
            for (int j = 0; j < compeleteStatus.size(); j++) {
                int time1 = compeleteStatus.get(j).courseStartTime;
                if (compeleteStatus1.courseStartTime == time1) {
                    compeleteStatus.get(j).setTotalNumAdd();
                    compeleteStatus1.setTotalNumAdd();
                    if (courseStatusHelp.getCompeleteStatus()) {
                        compeleteStatus.get(j).setCompeleteNumAdd();
                        compeleteStatus1.setCompeleteNumAdd();
                    }
                }
            }
            compeleteStatus.add(compeleteStatus1);
            mtotal = 0;
            mcompelete = 0;
        }
        return compeleteStatus;
    }

    private void bindCourseItem(final int position, final OneToToneCourseViewHolder holder) {

        // Nothing is bound until updateItems has supplied a non-empty course list.
        if (courseStatus == null || CollectionUtils.isEmpty(courseStatus.course)) return;

        Course entity = courseStatus.course.get(position);
        CompeleteStatus status = courseStatus.compeleteStatus.get(position);

        if (holder.isTitleNeedTips()) {
            // Header text: for example, slot 8 with one of two courses done gives "8:00" and
            // "1/2"; the hour is not zero-padded.
            holder.handleTips(status.courseStartTime + ":00", status.compeleteNum + "/" + status.totalNum);
        }

        holder.gradesubjectname.setText(entity.getGrade() + " - " + entity.getSubject());
        holder.studentName.setText(entity.getStudentName());
        holder.time.setText(entity.getCourseTime());
        holder.address.setText(entity.getCourseStatusName());
        // Position tag that itemClickListener reads to find the course.
        holder.bodyLayout.setTag(position);


        // The white and gray row styles are handed to CourseStatusHelp as callbacks, together with
        // the course status and the selected tab.
        new CourseStatusHelp(new CourseStatusHelp.ICourseBgColorListener() {

            @Override
            public void onWhiteBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));
                holder.gradesubjectname.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setSelected(false);
                holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
            }

            @Override
            public void onGrayBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                // This cast requires the row's root view to be a BorderRelativeLayout, or it
                // throws ClassCastException.
                BorderRelativeLayout.class.cast(holder.itemView).setBorderColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));
                holder.gradesubjectname.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setSelected(true);
                holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
            }
        }, entity.getCourseStatus(), CourseHelper.getInstance().getCurrentCourseSelectTab()).courseBgExecutor();
    }


    /**
     * 运行Item进入动画
     */
    private void runEnterAnimation(View view, int position) {
        // Example: with animation on, positions 0 to 3 each slide in once while scrolling down.
        // Position 4 and beyond, and rows scrolled back to, appear without animation.
        if (animateItems && position < ANIMATED_ITEMS_COUNT - 1) {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                // The row starts one screen height below its place and eases back to 0 over 700
                // ms.
                view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
                view.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        }
    }

    @Override
    public void updateItems(List<Course> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        // The statuses are built from goods, so their indices match the courses copied into datas.
        List<CompeleteStatus> compeleteStatuses = countCompeleteNum(goods);
        this.compeleteStatuses = compeleteStatuses;
        this.courseStatus = new CourseDetailStatus(goods, compeleteStatuses);
        animateItems = true;
        if (null!=listDataChangedCallback){
            // Recounts completed courses across the whole list and reports them as
            // completed/total; for example, two of three done gives "2/3".
            int compeleteCount = 0;
            for (int i = 0; i < courseStatus.course.size(); i++) {
                CourseStatusHelp courseStatusHelp = new CourseStatusHelp(courseStatus.course.get(i).getCourseStatus(), CourseHelper.getInstance().getCurrentCourseSelectTab());
                courseStatusHelp.coursecompeleteExecutor();
                if (courseStatusHelp.getCompeleteStatus()) {
                    compeleteCount += 1;
                }
            }
            listDataChangedCallback.onDataChanged(compeleteCount+"/"+courseStatus.course.size());
        }
        notifyDataSetChanged();
    }


    public static class OneToToneCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.body)
        BorderRelativeLayout bodyLayout;
        @BindView(R.id.item_course_onetomany_tv_name)
        TextView gradesubjectname;
        @BindView(R.id.item_course_onetomany_tv_teacherName)
        TextView studentName;
        @BindView(R.id.item_course_onetomany_tv_time)
        TextView time;
        @BindView(R.id.item_course_onetomany_tv_status)
        TextView address;

        /**
         * Set once in onCreateViewHolder, and true only for header rows.
         */
        private boolean isTips = false;

        public OneToToneCourseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up the binding for the runtime class, so this call also binds
            // the header fields of the tips subclass.
            ButterKnife.bind(this, itemView);
        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean isTips1) {
            isTips = isTips1;
        }

        /**
         * Plain rows have no header, so this does nothing.
         */
        public void handleTips(String time, String num) {
        }
    }

    public static class OneToToneCourseTipsViewHolder extends OneToToneCourseViewHolder {
        @BindView(R.id.head_compelete_num)
        TextView headCompeleteNum;
        @BindView(R.id.head)
        BorderRelativeLayout headLayout;
        @BindView(R.id.head_time)
        TextView headTime;

        public OneToToneCourseTipsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void handleTips(String time, String num) {
            headTime.setText(time);
            // Prefixes the completed/total text with a completion label.
            headCompeleteNum.setText("课程完成情况：" + num);
        }
    }

    public static class CompeleteStatus {
        /**
         * Holds the even-hour slot, not the raw start hour.
         */
        private int courseStartTime;
        private int compeleteNum;
        private int totalNum;
        /**
         * Stays true until getItemViewType classifies the row as plain.
         */
        private boolean isTimeFlag = true;

        CompeleteStatus(int courseStartTime, int compelete, int total) {
            this.compeleteNum = compelete;
            this.totalNum = total;
            this.courseStartTime = courseStartTime;
        }

        public boolean isTimeFlag() {
            return isTimeFlag;
        }

        public void setIsTimeFlag(boolean isTimeFlag1) {
            isTimeFlag = isTimeFlag1;
        }

        public int getCompeleteNum() {
            return compeleteNum;
        }

        public void setCompeleteNumAdd() {
            compeleteNum += 1;
        }


        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNumAdd() {
            totalNum += 1;
        }


        public int getCourseStartTime() {
            return courseStartTime;
        }

        public void setCourseStartTimeAdd() {
            courseStartTime += 1;
        }
    }

    /**
     * Pairs the course list with its status list; both are indexed by adapter position.
     */
    private static class CourseDetailStatus {
        private List<CompeleteStatus> compeleteStatus;
        private List<Course> course;

        CourseDetailStatus(List<Course> c, List<CompeleteStatus> compeleteStatus1) {
            this.compeleteStatus = compeleteStatus1;
            this.course = c;
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The detail fragment is hosted in EmptyActivity and named by class in the "cls"
            // extra.
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("cls", OneToOneCourseDetailFragment.class.getName());
            Integer position = (Integer) v.getTag();
            // Stored before launching, so the row is available through getClickPosition after the
            // detail screen returns.
            clickPosition = position;
            intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, datas.get(position).getCourseId());
            intent.putExtra("user",statusRoles);
            // Only an Activity context can start the screen for result; with any other context the
            // tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
            }
        }
    };


}
