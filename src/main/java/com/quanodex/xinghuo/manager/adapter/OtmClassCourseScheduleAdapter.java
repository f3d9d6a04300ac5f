/*
 * Lists class courses in a RecyclerView, grouped under hour headers, with its own CompeleteStatus
 * entry type that wraps an OtmClassCourse. updateItems replaces the entries and rearms the entry
 * animation. getItemViewType marks the first flagged row of each hour as a header (40),
 * onCreateViewHolder inflates the header or plain layout, and bindCourseItem fills the row through
 * the holder's setValue before restyling it by course status. A tap is acted on only when the
 * body's ripple completes; it then opens the class course detail screen for a result, with the
 * whole course entity attached.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.otm.OtmCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

/**
 * 课程列表显示适配器
 */
public class OtmClassCourseScheduleAdapter extends BaseCourseListAdapter<OtmClassCourseScheduleAdapter.CompeleteStatus> {

    /**
     * 定义启动 班级课程响应请求码
     */
    public static int REQUEST_CODE_COURSE_DETAILS = 0x800;
    /**
     * Positions below ANIMATED_ITEMS_COUNT - 1, that is 0 to 4, get the slide-in after an update;
     * see runEnterAnimation.
     */
    private static final int ANIMATED_ITEMS_COUNT = 6;
    /**
     * Sent to the detail screen under the "extra_key_ROLE" key.
     */
    private String statusRoles;
    /**
     * This runs when the ripple on a row's body completes, not at the touch itself, so the detail
     * screen opens after the ripple animation.
     */
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener itemRippleListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            Intent intent = new Intent(context, EmptyActivity.class);
            intent.putExtra("cls", OtmCourseDetailFragment.class.getName());
            // The tag must already hold the Integer position stored by setValue, because it is
            // unboxed to an int here.
            Integer i = (Integer) rippleView.getTag();
            clickPosition = i;
            intent.putExtra(OtmCourseDetailFragment.EXTRA_COURSE_ID_KEY, datas.get(i).getOtmClassCourse().getOtmClassCourseId());
            intent.putExtra("extra_key_ROLE", statusRoles);
            // The whole entity is sent along with its id, so OtmClassCourse has to stay
            // Serializable or Parcelable for this putExtra call to compile.
            intent.putExtra("extra_key_OTMCLASSENTITY", datas.get(i).getOtmClassCourse());
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COURSE_DETAILS);
            }
        }
    };
    /**
     * Adapter position of the last row whose ripple completed; it is 0 before any tap.
     */
    private int clickPosition = 0;


    public int getClickPosition() {
        return clickPosition;
    }

    public OtmClassCourseScheduleAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void setStatusRoles(String statusRoles) {
        this.statusRoles = statusRoles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OtmClassCourseViewHolder viewHolder;
        // 40 marks the first row of an hour group, as returned by getItemViewType.
        if (viewType == 40) {
            viewHolder = new OtmClassCourseTitleTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany_titletips, parent, false));
            viewHolder.setTitleNeedTips(true);
        } else {
            viewHolder = new OtmClassCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_onetomany, parent, false));
            viewHolder.setTitleNeedTips(false);
        }
        // One listener serves all rows; it finds the row through the body's tag, which each bind
        // refreshes.
        viewHolder.bodyLayout.setOnRippleCompleteListener(itemRippleListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Whether the view moves is decided against lastAnimatedPosition, so rebinding a position
        // that already animated leaves it still.
        runEnterAnimation(holder.itemView, position);

        bindCourseItem(position, (OtmClassCourseViewHolder) holder);
    }

    /**
     * Header rows are chosen by comparing each entry's start hour with the previous entry's, so
     * the type does not depend on the order rows are typed and bound.
     */
    @Override
    public int getItemViewType(int position) {

            CompeleteStatus competeStatus = datas.get(position);
            // Example: start hours 14, 14, 15 with flags true, false, true give 40, 80, 40. Two
            // neighboring flagged entries at the same hour give 40 and then 80.
            if (competeStatus.isTimeFlag() && (0 == position || datas.get(position - 1).courseStartTime != competeStatus.courseStartTime)) {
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

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            // Played only for positions above lastAnimatedPosition, so scrolling back up does not
            // replay it until updateItems resets the marker.
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), com.quanodex.xinghuo.manager.R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running XML animation, so the view is not mid-animation when it is reused.
        holder.itemView.clearAnimation();

    }

    /**
     * Views of a plain class-course row; setValue fills them, and the body's tag carries the row
     * position.
     */
    public static class OtmClassCourseViewHolder extends RecyclerView.ViewHolder {
        TextView gradesubjectname;
        TextView studentName;
        TextView time;
        TextView address;
        BorderRippleViewRelativeLayout bodyLayout;
        TextView statusBackgroundTextView;

        private boolean isTips;

        public OtmClassCourseViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            // A LengthFilter also applies to text set through setText, so class names longer than
            // 14 characters and student names longer than 16 are cut short.
            gradesubjectname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            studentName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }

        protected void initViews(View itemView) {
            // bodyLayout is the ripple layout whose completion opens the course.
            bodyLayout = (BorderRippleViewRelativeLayout) itemView.findViewById(R.id.body);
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
         * Each text goes through retIsNotBlank before it is shown; the time view shows the start
         * and end times joined by " - ".
         */
        public void setValue(OtmClassCourse entity, int position) {
            gradesubjectname.setText(StringUtils.retIsNotBlank(entity.getOtmClassName()));
            studentName.setText(StringUtils.retIsNotBlank(entity.getStudentName()));
            time.setText(StringUtils.retIsNotBlank(entity.getCourseTime()) + " - " + StringUtils.retIsNotBlank(entity.getCourseEndTime()));
            address.setText(StringUtils.retIsNotBlank(entity.getCourseStatusName()));
            // This position tag is what itemRippleListener reads back on a tap.
            bodyLayout.setTag(position);
            CourseHelper.setCourseStatusBackground(StringUtils.retIsNotBlank(entity.getAuditStatus()), statusBackgroundTextView ,entity.isRemit());
        }

        /**
         * Empty for plain rows; the header holder overrides it to show the hour.
         */
        public void handleTips(String time) {

        }

    }

    public static class OtmClassCourseTitleTipsViewHolder extends OtmClassCourseViewHolder {
        /**
         * These fields have no initializers, so what initViews assigns during the super
         * constructor is kept.
         */
        BorderRelativeLayout head;

        TextView headTime;

        public OtmClassCourseTitleTipsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            head = (BorderRelativeLayout) itemView.findViewById(R.id.head);
            headTime = (TextView) itemView.findViewById(R.id.head_time);
        }

        @Override
        public void handleTips(String time) {
            headTime.setText(time);
        }
    }


    /**
     * List entry for one class course: the start hour it is grouped under, and whether it may open
     * a header.
     */
    public static class CompeleteStatus {
        /*************************
         * 以下为了展示课程开始时间
         ***************************/
        private int courseStartTime;
        /**
         * 是否展示时间标题
         */
        private boolean isTimeFlag = true;

        private OtmClassCourse OtmClassCourse;


        public CompeleteStatus(int courseStartTime, boolean isTime, OtmClassCourse OtmClassCourse) {
            this.courseStartTime = courseStartTime;
            // Here the caller supplies the flag; false keeps this entry a plain row whatever its
            // hour.
            this.isTimeFlag = isTime;
            this.OtmClassCourse = OtmClassCourse;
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

        public void setCourseStartTimeAdd() {
            this.courseStartTime++;
        }

        public OtmClassCourse getOtmClassCourse() {
            return OtmClassCourse;
        }

    }

    private void bindCourseItem(final int position, final OtmClassCourseViewHolder holder) {
        final OtmClassCourse entity = datas.get(position).getOtmClassCourse();
        CompeleteStatus competeStatus = datas.get(position);
        if (holder.isTitleNeedTips()) {
            // The header shows the hour plus ":00", so 15 gives "15:00"; class-course headers show
            // no completion count.
            holder.handleTips(competeStatus.courseStartTime + ":00");
        }
        holder.setValue(entity, position);

        // The two callbacks below restyle the row. Which one runs is left to CourseStatusHelp,
        // which gets the course status and the current tab's role id, through
        // miniClassCourseBgExecutor.
        CourseStatusHelp courseStatusHelp = new CourseStatusHelp(new CourseStatusHelp.ICourseBgColorListener() {
            @Override
            public void onGrayBg() {
                holder.itemView.setBackgroundColor(ManagerApplication.getInstance().getResources().getColor(R.color.gray));
                // The item root must be a BorderRelativeLayout for this cast to succeed and the
                // border color to be set.
                BorderRelativeLayout borderRelativeLayout = BorderRelativeLayout.class.cast(holder.itemView);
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
                // New courses show their status text in red instead of dark gray.
                if (StringUtils.isEquals(entity.getCourseStatus(), CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    holder.address.setTextColor(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
                }
            }
        }, entity.getCourseStatus(), CourseHelper.getInstance().getCurrentTabRoleId(getTabName()));
        courseStatusHelp.miniClassCourseBgExecutor();

    }

    /**
     * Set to true by updateItems to enable the slide-in for the first rows of a new list.
     */
    private boolean animateItems = false;
    /**
     * Highest position animated so far; -1 means none has been, so position 0 qualifies.
     */
    private int lastAnimatedPosition = -1;

    private void runEnterAnimation(final View view, final int position) {
        // The slide-in applies only after updateItems and only to positions 0 to 4; all other
        // binds use the XML animation in setAnimation.
        if (animateItems == false || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, position);
        } else {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                // The view starts one screen height down and eases into place over 700 ms,
                // decelerating strongly toward the end.
                view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
                view.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        }
    }

    /**
     * Replaces all entries and resets lastAnimatedPosition to -1 so the new list animates from the
     * top; no data-changed callback is made here.
     */
    @Override
    public void updateItems(List<CompeleteStatus> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);

        lastAnimatedPosition = -1;
        animateItems = true;

        // A full data-set change rebinds every visible row, which is what lets the entry animation
        // play again.
        notifyDataSetChanged();
    }
}
