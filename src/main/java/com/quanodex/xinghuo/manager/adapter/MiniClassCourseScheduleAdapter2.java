/*
 * Shows a day's mini-class courses in a RecyclerView, with an hour header above the first course
 * of each start hour, attendance counts on each row and a colour scheme that follows the course
 * status. Rows arrive as CompeleteStatus wrappers through updateItems. getItemViewType picks the
 * header or plain layout, onCreateViewHolder builds the matching holder with the shared click
 * listener, and onBindViewHolder animates the row before filling it. A tap reads the row index
 * from the view tag written during binding and opens the course detail screen for a result. Both
 * animation paths share lastAnimatedPosition, which updateItems resets to -1 so a new list
 * animates again from the top.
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
import com.prileria.layouts.IBorderView;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

/**
 * The generic type is the row wrapper held in datas, the list this class gets from
 * BaseCourseListAdapter along with context.
 */
public class MiniClassCourseScheduleAdapter2 extends BaseCourseListAdapter<MiniClassCourseScheduleAdapter2.CompeleteStatus> {

    /**
     * Request code passed to startActivityForResult when a row is opened, so the host Activity can
     * tell the detail screen's result apart from others.
     */
    public static int REQUEST_CODE_COURSE_DETAILS = 2048;
    /**
     * Set through setStatusRoles and sent unchanged as the "user" extra of the detail Intent; it
     * is null until set.
     */
    private String statusRoles;

    public MiniClassCourseScheduleAdapter2(Context context) {
        super(context);
    }

    /**
     * Index of the last tapped row, 0 before any tap; it is written before the detail screen
     * starts.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    private int clickPosition = 0;
    /**
     * One listener is shared by every row and finds its row through the Integer tag that setValue
     * stores on the item view, so a row must have been bound before it can be tapped.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (datas != null && datas.size() > 0) {
                // The detail screen is MiniClassCourseDetailFragment, named by class in the "cls"
                // extra of EmptyActivity.
                Intent intent = new Intent(context, EmptyActivity.class);
                intent.putExtra("cls", MiniClassCourseDetailFragment.class.getName());
                final Integer position = (Integer) view.getTag();
                clickPosition = position;
                intent.putExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY, datas.get(position).getMiniClassCourse().getMiniClassCourseId());
                intent.putExtra("user", statusRoles);
                // Only an Activity context can start for a result; with any other context the tap
                // only records clickPosition.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
                }
            }
        }
    };

    @Override
    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MiniClassCourseViewHolder holder = null;
        // Type 40 comes from getItemViewType and gets the layout with the hour header; its holder
        // is flagged so binding fills that header.
        if (viewType == 40) {
            holder = new MiniClassCourseTitleTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass_titletips, parent, false));
            holder.setTitleNeedTips(true);
        } else {
            holder = new MiniClassCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_miniclass, parent, false));
            holder.setTitleNeedTips(false);
        }
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The animation runs before the data is bound, and both depend only on position.
        runEnterAnimation(holder.itemView, position);
        bindCourseItem(position, (MiniClassCourseViewHolder) holder);
    }

    // 40: item with a start-time header, 80: plain item
    @Override
    public int getItemViewType(int position) {
        CompeleteStatus compeleteStatus = datas.get(position);
        // A row gets a header only if its flag is set and its hour differs from the previous
        // row's, so the type does not depend on the order rows are typed and bound.
        if (compeleteStatus.isTimeFlag() && (position == 0 || datas.get(position - 1).courseStartTime != compeleteStatus.courseStartTime)) {
            // On this path the flag is already true, so these writes leave it unchanged; for
            // example, hours 9, 9 and 10, all flagged, give types 40, 80 and 40.
            compeleteStatus.setIsTimeFlag(true);
            if (position == 0)
                compeleteStatus.setIsTimeFlag(true);
            return 40;
        }
        return 80;
    }

    /**
     * Fills the holder from the row's course and writes the hour header when the holder has one.
     * It then hands the course status and the current tab's role id to CourseStatusHelp, together
     * with two callbacks that restyle the row.
     */
    private void bindCourseItem(int position, final MiniClassCourseViewHolder holder) {
        final MiniClassCourse entity = datas.get(position).getMiniClassCourse();
        CompeleteStatus compeleteStatus = datas.get(position);

        // The header shows the hour with ":00" appended, so 9 becomes "9:00".
        if (holder.isTitleNeedTips()) {
            holder.handleTips(compeleteStatus.courseStartTime + ":00");
        }

        holder.setValue(entity, position);
        // Both callbacks set the background, the text colours and the selected state of time,
        // since a recycled holder keeps whatever style the previous row left.
        new CourseStatusHelp(new CourseStatusHelp.ICourseBgColorListener() {
            @Override
            public void onGrayBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                ((IBorderView) (holder.itemView)).setBorderColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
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
                holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.dark_gray));
                // Only a course whose status equals NEW's value gets a red status label; any other
                // status keeps the dark gray set just above.
                if (StringUtils.isEquals(entity.getCourseStatus(), CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    holder.statusName.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
                }
            }
        }, entity.getCourseStatus(), CourseHelper.getInstance().getCurrentTabRoleId(getTabName()))
                .miniClassCourseBgExecutor();

    }

    /**
     * Plays item_bottom_in once per position. For example, after rows 0 to 7 have played,
     * scrolling back to row 3 plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Only positions below ANIMATED_ITEMS_COUNT - 1, that is 0 to 4, use the slide-in in
     * runEnterAnimation.
     */
    private static final int ANIMATED_ITEMS_COUNT = 6;

    /**
     * False until the first updateItems call sets it true, and nothing here sets it back, so
     * before that call every row uses setAnimation.
     */
    private boolean animateItems = false;
    /**
     * Highest position that has played either animation; -1 means none yet.
     */
    private int lastAnimatedPosition = -1;

    /**
     * With animateItems true, row 2 starts one screen height below its place and rises to it over
     * 700 ms with a DecelerateInterpolator of factor 3. A row already animated stays put, and row
     * 5 goes to setAnimation.
     */
    private void runEnterAnimation(View view, int position) {
        if (animateItems && position < ANIMATED_ITEMS_COUNT - 1) {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
                view.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        } else {
            setAnimation(view, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any Animation started by setAnimation so a detached view that gets reused does not
        // carry it on; the slide-in uses ViewPropertyAnimator, not an Animation object.
        holder.itemView.clearAnimation();
    }

    @Override
    public void updateItems(List<CompeleteStatus> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        lastAnimatedPosition = -1;
        animateItems = true;
        notifyDataSetChanged();
    }


    /**
     * Holder for the plain row; its views are package-private so the colour callbacks in
     * bindCourseItem can restyle them.
     */
    public static class MiniClassCourseViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView statusName;

        TextView oughtToAttendNum;
        TextView actuallyAttendNum;
        TextView leaveNum;
        TextView vacateNum;
        TextView absentNum;
        TextView notKnowNum;
        TextView statusBackgroundTextView;
        /**
         * Set once in onCreateViewHolder and true only for holders built for type 40.
         */
        private boolean isTips;

        public MiniClassCourseViewHolder(View itemView) {
            super(itemView);
            // initViews is overridable and runs from this constructor, so a subclass's override
            // runs before the subclass's own constructor body.
            initViews(itemView);
        }

        protected void initViews(View itemView) {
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
            // The layout is the double-teacher row's too; a mini-class counts 准时 and 迟到 together
            // as present (上课) and keeps 请假 in the leave count.
            actuallyAttendNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xiaoban_shangke, 0, 0);
            leaveNum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.qing, 0, 0);
        }

        public boolean isTitleNeedTips() {
            return isTips;
        }

        public void setTitleNeedTips(boolean is) {
            isTips = is;
        }

        /**
         * Writes the course name, the "start-end" time, the status name and the counts, and stores
         * position as the tag the click listener reads.
         */
        public void setValue(MiniClassCourse entity, int position) {
            name.setText(entity.getMiniClassName());
            time.setText(entity.getCourseTime() + "-" + entity.getCourseEndTime());
            statusName.setText(entity.getCourseStatusName());
            itemView.setTag(position);

            // The vacate count is shown only when UserService reports isSSUrl, and VdsAgent is
            // told of the visibility change.
            int visibility = UserService.getIns().isSSUrl() ? View.VISIBLE : View.GONE;
            vacateNum.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(vacateNum, visibility);
            // Joining each count to "" gives setText a String, so it never takes the resource-id
            // overload.
            oughtToAttendNum.setText("" + entity.getStudentCount());
            actuallyAttendNum.setText("" + entity.getCompleteClassPeopleNum());
            leaveNum.setText("" + entity.getLeaveClassPeopleNum());
            vacateNum.setText("" + entity.getVacateClassPeopleNum());
            absentNum.setText("" + entity.getAbsentClassPeopleNum());
            this.notKnowNum.setText("" + entity.getDeductionCount());

            // The status badge follows the audit status and the remit flag, not the course status
            // that drives the colours.
            CourseHelper.setCourseStatusBackground(entity.getAuditStatus(), statusBackgroundTextView, entity.isRemit());

        }

        /**
         * Plain rows have no header, so the title is dropped.
         */
        public void handleTips(String title) {

        }
    }

    /**
     * Holder for type 40: it adds the hour strip and shows in headTime the title passed to
     * handleTips.
     */
    public static class MiniClassCourseTitleTipsViewHolder extends MiniClassCourseViewHolder {
        /**
         * These fields are assigned in initViews during the super constructor, and they have no
         * initializers, so those values stay.
         */
        BorderRelativeLayout head;
        TextView headTime;

        public MiniClassCourseTitleTipsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            head = (BorderRelativeLayout) itemView.findViewById(R.id.head);
            headTime = (TextView) itemView.findViewById(R.id.head_time);
        }

        @Override
        public void handleTips(String title) {
            headTime.setText(title);
        }
    }

    /**
     * Wraps one course with its start hour and a flag saying whether it may open a new hour group;
     * getItemViewType compares the hour with the previous row's.
     */
    public static class CompeleteStatus {
        /**
         * The default is true, but the constructor always overwrites it.
         */
        private boolean isTimeFlag = true;
        /**
         * Compared with == against the previous row, so only equal whole hours share a header.
         */
        private int courseStartTime;
        private MiniClassCourse miniClassCourse;

        public CompeleteStatus(int courseStartTime, boolean isTimeFlag, MiniClassCourse miniClassCourse) {
            this.courseStartTime = courseStartTime;
            this.isTimeFlag = isTimeFlag;
            this.miniClassCourse = miniClassCourse;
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
         * Moves the row one hour later, for example from 9 to 10, which changes its header on the
         * next bind.
         */
        public void setCourseStartTimeAdd() {
            this.courseStartTime++;
        }

        public MiniClassCourse getMiniClassCourse() {
            return miniClassCourse;
        }

        public void setMiniClassCourse(MiniClassCourse miniClassCourse) {
            this.miniClassCourse = miniClassCourse;
        }
    }
}
