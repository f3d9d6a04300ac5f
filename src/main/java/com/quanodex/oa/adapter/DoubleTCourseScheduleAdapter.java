/*
 * Lists double-teacher courses, each wrapped in a CompeleteStatus that carries the course's start
 * hour, and puts an hour header on the first flagged row of each hour. getItemViewType chooses the
 * header type 40 or the plain type 80, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder runs an entry animation before filling in counts and status colours. Every row
 * shares one click listener: it records the tapped position, which getClickPosition returns, and
 * opens the course detail fragment inside EmptyActivity for a result. updateItems swaps in new
 * data and resets the animation state so rows animate again.
 */
package com.quanodex.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.IBorderView;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.BaseCourseListAdapter;
import com.quanodex.xinghuo.manager.frg.course.doubleteacher.DoubleTCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

public class DoubleTCourseScheduleAdapter extends BaseCourseListAdapter<DoubleTCourseScheduleAdapter.CompeleteStatus> {

    /**
     * Request code 0x800 (2048) for startActivityForResult; a caller's onActivityResult can
     * compare against this value to recognise a return from course details.
     */
    public static int REQUEST_CODE_COURSE_DETAILS = 0x800;
    /**
     * Passed unchanged to the detail screen as the "user" extra.
     */
    private String statusRoles;

    public DoubleTCourseScheduleAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Finds the row from the view tag that setValue sets, not from the holder. It builds the
     * course key as courseId + "_" + twoTeacherClassTwoId, so course 12 in class 7 gives "12_7".
     * If context is not an Activity, no screen is opened.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("cls", DoubleTCourseDetailFragment.class.getName());
            // Stored before the detail screen starts, so code that handles the result can call
            // getClickPosition to learn which row was opened.
            clickPosition=(Integer) v.getTag();
            intent.putExtra("courseId_key", datas.get(clickPosition).getDoubleClassCourse().getCourseId()+"_"+datas.get(clickPosition).getDoubleClassCourse().getTwoTeacherClassTwoId());
            intent.putExtra("user", statusRoles);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
            }
        }
    };

    /**
     * Returns the position of the last tapped row, or 0 if no row has been tapped.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    private int clickPosition = 0;

    @Override
    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MiniClassCourseViewHolder viewHolder;
        // 40: item with a time header, 80: plain item
        if (viewType == 40) {
            viewHolder = new MiniClassCourseTitleTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass_titletips, parent, false));
            // This flag tells bindCourseItem to fill in the header time for this holder.
            viewHolder.setTitleNeedTips(true);
        } else {
            viewHolder = new MiniClassCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass, parent, false));
            viewHolder.setTitleNeedTips(false);
        }
        // One listener serves every row; it works only because each bind writes the row's position
        // into the item view's tag.
        viewHolder.itemView.setOnClickListener(itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The animation starts before binding; runEnterAnimation plays it only for positions not
        // yet animated.
        runEnterAnimation(holder.itemView, position);
        bindCourseItem(position, (MiniClassCourseViewHolder) holder);
    }

    /**
     * Holds one course row's views. The constructor calls findView, so a subclass can extend
     * findView to look up extra views.
     */
    public static class MiniClassCourseViewHolder extends RecyclerView.ViewHolder {
        public MiniClassCourseViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        TextView name;
        TextView time;
        TextView statusName;

        TextView oughtToAttendNum;
        TextView actuallyAttendNum;
        TextView leaveNum;
        TextView vacateNum; //请假
        TextView absentNum; //缺勤
        TextView statusBackgroundTextView;
        TextView notKnowNum;
        private boolean isTips;

        protected void findView(View itemView) {
            name = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_name);
            time = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_time);
            statusName = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_status);

            oughtToAttendNum = (TextView) itemView.findViewById(R.id.oughtToAttendNum);
            actuallyAttendNum = (TextView) itemView.findViewById(R.id.actuallyAttendNum);
            leaveNum = (TextView) itemView.findViewById(R.id.leaveNum);
            vacateNum = (TextView) itemView.findViewById(R.id.vacateNum);
            absentNum = (TextView) itemView.findViewById(R.id.absentNum);
            notKnowNum = (TextView) itemView.findViewById(R.id.notKnowNum);
            statusBackgroundTextView = (TextView) itemView.findViewById(R.id.statusBackgroundTextView);

        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean titletips) {
            this.isTips = titletips;
        }

        /**
         * Does nothing for plain rows; only the header holder overrides it to show the time.
         */
        public void handleTips(String time) {
        }

        public void setValue(DoubleTeacherCourse entity, int position) {
            name.setText(entity.getTwoTeacherClassTwoName());
            time.setText(entity.getCourseTime() + "-" + entity.getCourseEndTime());
            statusName.setText(entity.getCourseStatusName());
            // The click listener reads this tag to find which row in datas was tapped.
            itemView.setTag(position);
            // The vacate count is visible only when UserService reports isSSUrl; VdsAgent is also
            // told about the visibility change.
            int visibility = UserService.getIns().isSSUrl()?View.VISIBLE:View.GONE;
            vacateNum.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(vacateNum, visibility);

            // Appending "" turns each count into text, so setText is never handed a bare number
            // that it could take for a string resource id.
            oughtToAttendNum.setText(entity.getStudentNums() + "");
            actuallyAttendNum.setText(entity.getCompleteClassPeopleNum() + "");
            // As the code stands, leaveNum shows the late count, vacateNum shows the leave count
            // and notKnowNum shows the deduction count.
            leaveNum.setText(entity.getLateClassPeopleNum() + "");
            vacateNum.setText(entity.getLeaveClassPeopleNum() + "");
            absentNum.setText(entity.getAbsentClassPeopleNum() + "");
            notKnowNum.setText(entity.getDeductionCount() + "");
            //课程通过状态设置
            CourseHelper.setCourseStatusBackground(entity.getAuditStatus(), statusBackgroundTextView, entity.isRemit());

        }
    }

    /**
     * Holder for rows that start a new hour; it adds a header with the hour text on top of the
     * plain row's views.
     */
    public static class MiniClassCourseTitleTipsViewHolder extends MiniClassCourseViewHolder {

        @Override
        protected void findView(View itemView) {
            // This runs from the base constructor before this class's own constructor body.
            super.findView(itemView);
            head = (BorderRelativeLayout) itemView.findViewById(R.id.head);
            headTime = (TextView) itemView.findViewById(R.id.head_time);
        }

        public MiniClassCourseTitleTipsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * These fields have no initializers, so the values findView assigns during the super
         * constructor stay set; adding "= null" here would clear them after findView runs.
         */
        BorderRelativeLayout head;
        TextView headTime;

        @Override
        public void handleTips(String time) {
            // Receives text such as "9:00" from bindCourseItem.
            headTime.setText(time);
        }

    }

    /**
     * Fills a holder for one position: the header time if needed, then the texts, then colours
     * chosen by course status. Because holders are recycled, each colour callback sets every
     * colour it uses, so a row never keeps colours from its earlier course.
     */
    private void bindCourseItem(final int position, final MiniClassCourseViewHolder holder) {
        final DoubleTeacherCourse entity = datas.get(position).getDoubleClassCourse();
        CompeleteStatus bean = datas.get(position);

        //判断是否显示时间提示
        if (holder.isTitleNeedTips()) {
            // The header shows the bare hour plus ":00", so an hour of 9 gives "9:00", with no
            // leading zero.
            holder.handleTips((bean.courseStartTime + ":00"));
        }
        holder.setValue(entity, position);

        CourseStatusHelp.ICourseBgColorListener iCourseBgColorListener = new CourseStatusHelp.ICourseBgColorListener() {

            @Override
            public void onGrayBg() {

                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                // The item view's root must implement IBorderView; if it does not, this cast
                // throws ClassCastException.
                IBorderView.class.cast(holder.itemView).setBorderColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                holder.name.setTextColor(ManagerApplication.getInstance().getResources().getColor(cn.quanodex.xinghuo.course.R.color.dark_gray));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(cn.quanodex.xinghuo.course.R.color.dark_gray));
                // Marked selected here and cleared in onWhiteBg, so a recycled row does not keep
                // the state from a grey row.
                holder.time.setSelected(true);
                holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(cn.quanodex.xinghuo.course.R.color.dark_gray));


            }

            @Override
            public void onWhiteBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));
                holder.name.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setSelected(false);
                holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(cn.quanodex.xinghuo.course.R.color.dark_gray));
                // Sets the status text dark grey first, then turns it red only for NEW courses, so
                // other statuses are never left red.
                if (StringUtils.isEquals(entity.getCourseStatus(), CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
                }
            }
        };
        // Hands the colour listener, the course status and the current tab's role id to
        // CourseStatusHelp, whose miniClassCourseBgExecutor decides which background callback
        // runs.
        new CourseStatusHelp(iCourseBgColorListener, entity.getCourseStatus(),CourseHelper.getInstance().getCurrentTabRoleId(getTabName())).miniClassCourseBgExecutor();
    }


    /**
     * Decides the row type from the row's own flag and the previous row's hour, so it gives the
     * same answer in any call order.
     */
    @Override
    public int getItemViewType(int position) {
        // For hours 9, 9, 10 with every flag set, positions 0, 1 and 2 get types 40, 80 and 40; a
        // row whose flag is false always gets 80.
        CompeleteStatus bean = datas.get(position);
        // A row gets a header only when its flag is set and its hour differs from the previous
        // row's, so the type does not depend on the order rows are typed and bound.
        if (bean.isTimeFlag() && (position == 0 || datas.get(position - 1).courseStartTime != bean.courseStartTime)) {
            //记录是否显示时间框
            bean.setIsTimeFlag(true);
            if (position == 0) {
                bean.setIsTimeFlag(true);
            }
            return 40;
        }
        return 80;
    }

    /**
     * Only positions 0 to 4 use the slide-up animation; position 5 and later, and rows bound
     * before the first updateItems, use the resource animation.
     */
    private static final int ANIMATED_ITEMS_COUNT = 6;

    /**
     * The highest position animated so far; each position animates at most once until updateItems
     * resets this to -1, so scrolling back up does not replay animations.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Starts false and is set to true by updateItems.
     */
    private boolean animateItems = false;

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Both animation paths run only when the position is beyond lastAnimatedPosition. The slide-up
     * path moves the view down by the screen height, then animates it back to 0 over 700 ms with a
     * strong decelerate curve.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, position);
            return;
        }

        if (position > lastAnimatedPosition) {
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
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running view animation before the view is reused for another position.
        holder.itemView.clearAnimation();
    }

    @Override
    public void updateItems(List<CompeleteStatus> items, boolean animated) {
        // Replaces the whole list, and resetting lastAnimatedPosition to -1 lets the new rows
        // animate in from the top.
        datas.clear();
        datas.addAll(items);
        lastAnimatedPosition = -1;
        animateItems = true;
        notifyDataSetChanged();
    }

    /**
     * Holds one course with its start hour. isTimeFlag is as the caller passes it.
     */
    public static class CompeleteStatus {
        /**
         * The start hour; it is both the header text and the value compared between neighbouring
         * rows to place headers.
         */
        private int courseStartTime;
        /**
         * Whether this row may show an hour header; the header appears only if the previous row
         * has a different hour.
         */
        private boolean isTimeFlag = true;
        private DoubleTeacherCourse doubleClassCourse;

        public CompeleteStatus(int courseStartTime, boolean timeFlag, DoubleTeacherCourse doubleClassCourse) {
            this.courseStartTime = courseStartTime;
            this.isTimeFlag = timeFlag;
            this.doubleClassCourse = doubleClassCourse;
        }

        public boolean isTimeFlag() {
            return isTimeFlag;
        }

        public void setIsTimeFlag(boolean timeFlag) {
            this.isTimeFlag = timeFlag;
        }

        public int getCourseStartTime() {
            return courseStartTime;
        }

        /**
         * Moves the course one hour later, for example 9 to 10; header placement changes the next
         * time row types are computed.
         */
        public void setCourseStartTimeAdd() {
            this.courseStartTime = courseStartTime + 1;
        }

        public DoubleTeacherCourse getDoubleClassCourse() {
            return doubleClassCourse;
        }

        public void setDoubleClassCourse(DoubleTeacherCourse doubleClassCourse) {
            this.doubleClassCourse = doubleClassCourse;
        }
    }
}
