/*
 * Shows a schedule of one-to-one courses in a RecyclerView, grouping rows under hour headers that
 * show the hour and a completed/total count. updateItems replaces the list of CompeleteStatus
 * entries, reports the overall completion to the data-changed callback and rearms the entry
 * animation. getItemViewType then picks header rows (type 40) or plain rows (80),
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder animates and fills each
 * row. Each bound row stores its position as the body's tag, which the shared click listener reads
 * to open the course detail screen for a result and to record clickPosition.
 */
package com.quanodex.xinghuo.manager.adapter;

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
import com.quanodex.entity.Course;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

public class OneToOneCourseScheduleAdapter2 extends BaseCourseListAdapter<OneToOneCourseScheduleAdapter2.CompeleteStatus> {

    /**
     * Request code passed to startActivityForResult, so the host activity's onActivityResult can
     * tell the detail screen's result apart; the row that was opened is available from
     * getClickPosition.
     */
    public static final int REQUEST_CODE_COURSE_DETAILS = 0x800;

    /*****
     * implementations for enter item style animation
     *****/

    private static final int ANIMATED_ITEMS_COUNT = 6;
    private static final int DELAY = 138;

    /**
     * Highest adapter position already animated; rows at or below it bind without animation, so
     * scrolling back up does not replay it. updateItems resets it to -1 so a new list animates
     * from the top.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set to true by updateItems to turn on the slide-in for the first rows of a new list.
     */
    private boolean animateItems = false;
    /**
     * Passed unchanged to the detail screen as the "user" extra.
     */
    private String statusRoles;

    /**
     * Adapter position of the most recently tapped row; it stays 0 until a row is tapped.
     */
    private int clickPosition = 0;


    public int getClickPosition() {
        return clickPosition;
    }

    public OneToOneCourseScheduleAdapter2(Context ctx) {
        super(ctx);
    }

    /**
     * Shared by every row's body; the row is found through the Integer tag that bindCourseItem
     * stores on the body, not through the holder.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The whole intent build sits in a try block, so any exception, such as a failed
            // Activity cast or a missing tag, ends the click without opening the detail screen.
            try {
                Intent intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("cls", OneToOneCourseDetailFragment.class.getName());
                // Auto scan-in is requested when the current user has scanning turned off, or when
                // the hosting activity was itself started with AUTO_SCAN_IN true; this line casts
                // the context to Activity before the check further down.
                intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN,!AppHelper.getIUser().isOpenScan() || ((Activity) context).getIntent().getBooleanExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, false));
                Integer i = (Integer) v.getTag();
                clickPosition=i;
                intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, datas.get(i).getCourse().getCourseId());
                intent.putExtra("user", statusRoles);
                // Only an Activity can start another for a result; with any other context the
                // intent is built but not sent.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OneToToneCourseViewHolder viewHolder;
        // Type 40 comes from getItemViewType for the first row of an hour group; its layout
        // carries the header views that OneToToneCourseTipsViewHolder looks up.
        if (viewType == 40) {
            viewHolder = new OneToToneCourseTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany_titletips, parent, false));
            // This flag tells bindCourseItem whether to fill the header through handleTips.
            viewHolder.setTitleNeedTips(true);
        } else {
            viewHolder = new OneToToneCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany, parent, false));
            viewHolder.setTitleNeedTips(false);
        }
        // The listener is attached once per holder; which course it opens depends on the body's
        // tag, refreshed on every bind.
        viewHolder.bodyLayout.setOnClickListener(itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Whether the view moves is decided against lastAnimatedPosition, so rebinding a position
        // that already animated leaves it still.
        runEnterAnimation(viewHolder.itemView, position);

        bindCourseItem(position, (OneToToneCourseViewHolder) viewHolder);
    }

    /**
     * Header rows (type 40) are the entries whose flag is set and whose start hour differs from that
     * of the entry before it, so the result does not depend on the order in which rows are typed
     * and bound.
     */
    @Override
    public int getItemViewType(int position) {

            CompeleteStatus competeStatus = datas.get(position);
            // Example: start hours 9, 9, 10 with every flag true give types 40, 80, 40. An entry
            // whose flag is false is a plain row even at a new hour. In this branch the flag is
            // already true, so the setter calls below leave it unchanged.
            if (competeStatus.isTimeFlag() && (position == 0 || datas.get(position - 1).courseStartTime != competeStatus.courseStartTime)) {
                competeStatus.setIsTimeFlag(true);
                if (0 == position) {
                    competeStatus.setIsTimeFlag(true);
                }
                return 40;
            } else {
                // The flag is left as is, so the type is recomputed the same way on every pass.
                return 80;
            }
    }

    @Override
    public void updateItems(List<CompeleteStatus> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        // Resetting the marker and setting animateItems lets the first rows of the new list slide
        // in again.
        lastAnimatedPosition = -1;
        animateItems = true;
        if (listDataChangedCallback != null) {
            // Sums completed lessons over all entries and reports the sum over the entry count;
            // for example, completed counts 1, 0, 2 give "3/3". Nothing is reported when no
            // callback is set.
            int cppleteCoursCount = 0;
            for (int i = 0; i < goods.size(); i++) {
                cppleteCoursCount += goods.get(i).getCompeleteNum();
            }
            listDataChangedCallback.onDataChanged(cppleteCoursCount + "/" + goods.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Views of a plain row; bindCourseItem fills them, and the body's tag carries the row position
     * for the click listener.
     */
    public static class OneToToneCourseViewHolder extends RecyclerView.ViewHolder {
        TextView gradesubjectname;
        TextView studentName;
        TextView time;
        TextView address;
        BorderRelativeLayout bodyLayout;
        TextView statusBackgroundTextView;

        private boolean isTips;

        public OneToToneCourseViewHolder(View itemView) {
            super(itemView);
            // initViews can be overridden and runs from this constructor, so a subclass's override
            // runs before the subclass's own constructor body.
            initViews(itemView);
        }

        protected void initViews(View itemView) {
            bodyLayout = (BorderRelativeLayout) itemView.findViewById(R.id.body);
            gradesubjectname = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_name);
            studentName = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_teacherName);
            time = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_time);
            address = (TextView) itemView.findViewById(R.id.item_course_onetomany_tv_status);
            statusBackgroundTextView = (TextView) itemView.findViewById(R.id.statusBackgroundTextView);
        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean tips) {
            isTips = tips;
        }


        /**
         * Does nothing for plain rows; OneToToneCourseTipsViewHolder overrides it to fill the
         * header.
         */
        public void handleTips(String time, String num) {

        }
    }

    public static class OneToToneCourseTipsViewHolder extends OneToToneCourseViewHolder {
        /**
         * These fields have no initializers, so the values initViews assigns during the super
         * constructor survive; giving them one, even = null, would overwrite those values after
         * initViews ran.
         */
        TextView headCompeleteNum;
        BorderRelativeLayout headLayout;
        TextView headTime;

        @Override
        public void handleTips(String time, String num) {
            headTime.setText(time);
            // num arrives as a "completed/total" string, such as "2/3".
            headCompeleteNum.setText("课程完成情况：" + num);
        }

        public OneToToneCourseTipsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            headCompeleteNum = (TextView) itemView.findViewById(R.id.head_compelete_num);
            headLayout = (BorderRelativeLayout) itemView.findViewById(R.id.head);
            headTime = (TextView) itemView.findViewById(R.id.head_time);

        }
    }


    /**
     * One list entry: a course, the start hour it is grouped under, and the completed and total
     * lesson counts shown when this entry heads its hour.
     */
    public static class CompeleteStatus {
        /**
         * 完成课时
         */
        private int compeleteNum;
        /**
         * 总课时
         */
        private int totalNum;
        /*************************
         * 以下为了展示课程开始时间
         ***************************/
        private int courseStartTime;
        /**
         * 是否展示时间标题
         */
        private boolean isTimeFlag = true;

        private Course course;


        /**
         * isTimeFlag starts true; the list's builder clears it for the later entries of an hour.
         */
        public CompeleteStatus(int courseStartTime, int compelete, int total, Course course) {
            this.compeleteNum = compelete;
            this.totalNum = total;
            this.courseStartTime = courseStartTime;
            this.course = course;
        }

        public boolean isTimeFlag() {
            return isTimeFlag;
        }

        public void setIsTimeFlag(boolean isTimeFlag) {
            this.isTimeFlag = isTimeFlag;
        }

        public int getCompeleteNum() {
            return compeleteNum;
        }

        /**
         * The counters only change by increments of one; there is no setter for an absolute value.
         */
        public void setCompeleteNumAdd() {
            this.compeleteNum++;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNumAdd() {
            this.totalNum++;
        }

        public int getCourseStartTime() {
            return courseStartTime;
        }

        public void setCourseStartTimeAdd() {
            this.courseStartTime++;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    /**
     * 设置item内容 Value
     *
     * @param position
     * @param holder
     */
    private void bindCourseItem(final int position, final OneToToneCourseViewHolder holder) {
        final Course entity = datas.get(position).getCourse();
        CompeleteStatus competeStatus = datas.get(position);
        if (holder.isTitleNeedTips()) {// 标题存在情况下
            // The header shows the start hour with ":00" appended, so hour 9 gives "9:00",
            // together with this entry's own counts, such as "2/3".
            holder.handleTips(competeStatus.courseStartTime + ":00", competeStatus.compeleteNum+"/"+competeStatus.totalNum);
        }
        CourseHelper.setCourseStatusBackground(entity.getAuditStatus() ,holder.statusBackgroundTextView ,entity.isRemit());
        holder.gradesubjectname.setText(entity.getGrade() + " - " + entity.getSubject());
            // The teacher name goes through retIsNotBlank before the "-" join; the student name is
            // used as is.
            holder.studentName.setText(entity.getStudentName() + "-" + StringUtils.retIsNotBlank(entity.getTeacherName()));
            holder.time.setText(entity.getCourseTime());
            holder.address.setText(entity.getCourseStatusName());
            // This is refreshed on every bind, so the shared click listener opens the course that
            // is now at this position.
            holder.bodyLayout.setTag(position);

        // The two callbacks below restyle the row. Which one runs is left to CourseStatusHelp,
        // which gets the course status and the role id of the current tab.
        CourseStatusHelp courseStatusHelp =new CourseStatusHelp(new CourseStatusHelp.ICourseBgColorListener() {
            @Override
            public void onGrayBg() {
                // Each branch sets the background and the colors of the name, time and status
                // views explicitly, because a recycled holder keeps whatever a previous position
                // set.
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                // The item root is cast to BorderRelativeLayout here, so the item layouts must use
                // it as their root for the border color to be set.
                BorderRelativeLayout borderRelativeLayout =  BorderRelativeLayout.class.cast(holder.itemView);
                borderRelativeLayout.setBorderColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));

                holder.gradesubjectname.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                holder.time.setSelected(true);
                holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
            }

            @Override
            public void onWhiteBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.white));
                holder.gradesubjectname.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.black_1));
                holder.time.setSelected(false);
                holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                // New courses show their status text in red, overriding the dark gray set just
                // above.
                if(StringUtils.isEquals(entity.getCourseStatus(), CourseStatusHelp.CourseStatus.NEW.getValue())){
                    holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
                }
            }
        }, entity.getCourseStatus(), CourseHelper.getInstance().getCurrentTabRoleId(getTabName()));
        courseStatusHelp.courseBgExecutor();
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            // item_bottom_in plays only for positions above lastAnimatedPosition, so each position
            // animates at most once until updateItems resets the marker.
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), com.quanodex.xinghuo.manager.R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    private void runEnterAnimation(final View view, final int position) {
        // The slide-in is used only after updateItems and only for positions 0 to 4
        // (ANIMATED_ITEMS_COUNT - 1 is 5); every other bind falls back to setAnimation.
        if (animateItems == false || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, position);
        } else {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                // The view starts one screen height below its place and eases back to 0 over 700
                // ms; a DecelerateInterpolator factor of 3 slows it sharply toward the end.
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
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any XML animation on a view leaving the screen, so the animation does not carry
        // over when the holder is reused.
        holder.itemView.clearAnimation();
    }

}
