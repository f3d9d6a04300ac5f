/*
 * Shows mini-class courses in a RecyclerView, sorted by start time, with an hour header on the
 * first course of each new hour. updateItems sorts the list, derives each course's hour and stores
 * both in courseStatus. getItemViewType, bindCourseItem and the click listener all index
 * courseStatus by adapter position. getItemViewType picks the header type (40) or the plain type
 * (80), and onCreateViewHolder inflates the matching layout. Tapping a row opens the course detail
 * screen for a result and remembers the tapped position.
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
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.IBorderView;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 迷你班课程adapter
 */
public class MiniClassCourseScheduleAdapter extends UpdateItemRecyclerViewAdapter<MiniClassCourse> {

    /**
     * Request code passed to startActivityForResult for the detail screen, so the host Activity
     * can match the result and then read getClickPosition.
     */
    public static int REQUEST_CODE_COURSE_DETAILS = 2048;
    private static final int ANIMATED_ITEMS_COUNT = 5;

    /**
     * Passed unchanged to the detail screen under the extra "user", and null until setStatusRoles
     * is called.
     */
    private String statusRoles;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("cls", MiniClassCourseDetailFragment.class.getName());
            // The tag is the adapter position that setValue wrote during binding. It indexes
            // courseStatus.course, which is the sorted list the rows were bound from.
            Integer position = (Integer) v.getTag();
            clickPosition = position;
            intent.putExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY, courseStatus.course.get(position).getMiniClassCourseId());
            intent.putExtra("user", statusRoles);
            // Nothing is started when the adapter was built with a non-Activity context, since
            // startActivityForResult needs an Activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
            }
        }
    };
    private CourseDetailStatus courseStatus;
    /**
     * Position of the last tapped row, exposed through getClickPosition. It is 0 before any tap.
     */
    private int clickPosition = 0;
    /**
     * Set on each updateItems call, and rows slide in only while it is true.
     */
    private boolean animateItems = false;

    public MiniClassCourseScheduleAdapter(Context context) {
        super(context);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * @param statusRoles 状态角色
     */
    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MiniClassCourseViewHolder miniClassCourseViewHolder = null;
        // getItemViewType returns only 40 or 80, and 40 gets the layout with the hour header.
        if (viewType == 40) {
            miniClassCourseViewHolder = new MiniClassCourseTitleTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass_titletips, parent, false));
            miniClassCourseViewHolder.setTitleNeedTips(true);
        } else {
            miniClassCourseViewHolder = new MiniClassCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass, parent, false));
            miniClassCourseViewHolder.setTitleNeedTips(false);
        }
        // One shared listener serves every row and tells rows apart by the position tag.
        miniClassCourseViewHolder.itemView.setOnClickListener(itemClickListener);
        return miniClassCourseViewHolder;
    }

    /**
     * 控制容器中item进入动画
     */
    private int lastAnimatedPosition = -1;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        final MiniClassCourseViewHolder miniClassCourseViewHolder = (MiniClassCourseViewHolder) holder;
        bindCourseItem(position, miniClassCourseViewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // The decision compares this row's hour with the previous row's hour in the sorted list,
        // so it does not depend on the order in which rows are bound. The first row is compared
        // with 0, so an hour of 0 never gets a header there.
        int type;
        //显示item标题
        CompeleteStatus status = courseStatus.compeleteStatus.get(position);
        int previousStartTime = position == 0 ? 0 : courseStatus.compeleteStatus.get(position - 1).getCourseStartTime();
        // For example, hours 9, 9 and 10 give types 40, 80 and 40, so the first and third rows
        // carry headers.
        if (status.getCourseStartTime() != previousStartTime) {
            status.setIsTimeFlag(true);
            type = 40;
        } else {
            status.setIsTimeFlag(false);
            type = 80;
        }
        return type;
    }

    /**
     * 根据条目位置绑定对象到holder<br/>
     * 实现迷你班课表
     *
     * @param position
     * @param holder
     */
    private void bindCourseItem(int position, MiniClassCourseViewHolder holder) {
        // Both lists are built from the same sorted list in updateItems, so one position selects a
        // course and its hour.
        final MiniClassCourse entity = courseStatus.course.get(position);
        CompeleteStatus status = courseStatus.compeleteStatus.get(position);
        if (holder.isTitleNeedTips()) {
            // The hour is an int, so hour 9 shows as "9:00", not "09:00".
            holder.handleTips(status.getCourseStartTime() + ":00");
        }

        holder.setValue(entity, position);

        //课程样式绑定
        new CourseStatusHelp(new CourseStatusHelp.ICourseBgColorListener() {
            @Override
            public void onGrayBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                // The row's root view must implement IBorderView, or this cast throws
                // ClassCastException.
                IBorderView.class.cast(holder.itemView).setBorderColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                holder.name.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setSelected(true);
                holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
            }

            @Override
            public void onWhiteBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));
                holder.name.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setSelected(false);
                holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
            }
        }, entity.getCourseStatus(), CourseHelper.getInstance().getCurrentMiniClassCourseSelectTab()).miniClassCourseBgExecutor();
    }

    /**
     * 执行item条目的动画效果
     *
     * @param view
     * @param position
     */
    private void runEnterAnimation(final View view, final int position) {
        // Only positions 0 to 3 are eligible, each at most once. For example, binding 0, 1 and 2
        // and then 1 again animates only the first three binds.
        if (animateItems && position < 4 && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    @Override
    public void updateItems(List<MiniClassCourse> goods, boolean animated) {
        // The elements are copied before sorting, so datas keeps the caller's order. The sort
        // below reorders the caller's own list in place, and that sorted list is what rows are
        // bound from.
        datas.clear();
        datas.addAll(goods);

        Collections.sort(goods, new Comparator<MiniClassCourse>() {
            /**
             * 对课表详情时间进行按时间排序
             * @param lhs
             * @param rhs
             * @return
             */
            @Override
            public int compare(MiniClassCourse lhs, MiniClassCourse rhs) {
                // Compares the time strings as text, so the order follows clock time only while
                // all of them share one zero-padded format, e.g. "09:30" before "10:00".
                return lhs.getCourseTime().compareTo(rhs.getCourseTime());
            }
        });
        List<CompeleteStatus> compeleteStatuses = countCompeleteNum(goods);
        courseStatus = new CourseDetailStatus(goods, compeleteStatuses);
        animateItems = animated;
        notifyDataSetChanged();
    }

    /**
     * 将0X:00转成X（XX）,方便比较
     *
     * @param course
     */
    private List<CompeleteStatus> countCompeleteNum(List<MiniClassCourse> course) {
        List<CompeleteStatus> compeleteStatus = new ArrayList<CompeleteStatus>();
        // Builds one status per course in the same order, which keeps the two lists index-aligned.
        for (int i = 0; i < course.size(); i++) {
            MiniClassCourse entity = course.get(i);
            // Reads the first two characters as the hour: "09:30" gives 9 and "14:00" gives 14. A
            // time shorter than two characters, or one with a non-digit there, throws.
            int time = Integer.parseInt(entity.getCourseTime().substring(0, 2));
            CompeleteStatus compeleteStatus1 = new CompeleteStatus(time);
            compeleteStatus.add(compeleteStatus1);
        }
        return compeleteStatus;
    }

    /**
     * Holds the text views of one course row. isTips records whether the row was created with the
     * header layout.
     */
    public static class MiniClassCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_onetomany_tv_name)
        TextView name;
        @BindView(R.id.item_course_onetomany_tv_time)
        TextView time;
        @BindView(R.id.item_course_onetomany_tv_status)
        TextView statusName;
        private boolean isTips;
        @BindView(R.id.oughtToAttendNum)
        TextView oughtToAttendNum;
        @BindView(R.id.actuallyAttendNum)
        TextView actuallyAttendNum;
        @BindView(R.id.leaveNum)
        TextView leaveNum;
        @BindView(R.id.absentNum)
        TextView absentNum;
        @BindView(R.id.notKnowNum)
        TextView notKnowNum;

        public MiniClassCourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean tips) {
            isTips = tips;
        }

        /**
         * Does nothing here; only the header holder overrides it to show the hour.
         */
        public void handleTips(String time) {
        }

        public void setValue(MiniClassCourse entity, int position) {
            name.setText(entity.getMiniClassName());
            time.setText(entity.getCourseTime() + "-" + entity.getCourseEndTime());
            statusName.setText(entity.getCourseStatusName());
            itemView.setTag(position);
            oughtToAttendNum.setText(entity.getStudentCount() + "");
            actuallyAttendNum.setText(entity.getCompleteClassPeopleNum() + "");
            leaveNum.setText(entity.getLeaveClassPeopleNum() + "");
            absentNum.setText(entity.getAbsentClassPeopleNum() + "");
            // Counts students with no recorded outcome. For 30 enrolled, 20 attended, 3 on leave
            // and 2 absent, it shows 5.
            notKnowNum.setText((entity.getStudentCount() - (entity.getAbsentClassPeopleNum() + entity.getLeaveClassPeopleNum() + entity.getCompleteClassPeopleNum())) + "");
        }
    }

    /**
     * 标题展现类
     */
    public static class MiniClassCourseTitleTipsViewHolder extends MiniClassCourseViewHolder {
        /**
         * ButterKnife.bind in the superclass constructor picks the binding for this runtime class,
         * so head and headTime are filled as well.
         */
        public MiniClassCourseTitleTipsViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.head)
        BorderRelativeLayout head;
        @BindView(R.id.head_time)
        TextView headTime;
        @Override
        public void handleTips(String time) {

            headTime.setText(time);
        }
    }

    /**
     * 关于课表详情数据
     */
    private static class CourseDetailStatus {
        //完成状态
        private List<CompeleteStatus> compeleteStatus;
        //课表列表
        private List<MiniClassCourse> course;

        /**
         * Pairs the sorted course list with the hour of each course, and both are indexed by
         * adapter position.
         */
        CourseDetailStatus(List<MiniClassCourse> course, List<CompeleteStatus> compeleteStatus) {
            this.compeleteStatus = compeleteStatus;
            this.course = course;
        }
    }

    /**
     * 关于课表当前时间标题状态
     */
    private static class CompeleteStatus {
        //是否需要标题，courseStartTime与CompeleteStatusX不同时需要
        private boolean isTimeFlag = true;
        //当前标题当前时间如果定为标题的话(09)
        private int courseStartTime;

        CompeleteStatus(int completeStatus) {
            this.courseStartTime = completeStatus;
        }

        public boolean isTimeFlag() {
            return isTimeFlag;
        }

        public void setIsTimeFlag(boolean isTimeFlag) {
            this.isTimeFlag = isTimeFlag;
        }

        public int getCourseStartTime() {
            return courseStartTime;
        }

        /**
         * Moves the stored hour on by one, e.g. from 9 to 10, which changes which rows
         * getItemViewType gives a header.
         */
        public void setCourseStartTimeAdd() {
            this.courseStartTime = this.courseStartTime + 1;
        }
    }
}
