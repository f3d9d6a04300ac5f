/*
 * Builds the small-class attendance screen: a title bar with a hidden confirm button, five count
 * tiles, and a list where each student row has a radio group of attendance statuses. initsdxsNum
 * and initStuAttendance must run before setSdxs, notifyStastics or setData, because those methods
 * use the tile delegates and adapter that the two init methods create. setData swaps the list
 * behind MyAdapter along with the read-only flag. getView turns each student's status into a
 * checked radio button and tags the group with that student, so one shared checked-change listener
 * can tell which row changed. notifyStastics recounts four of the tiles from a map of chosen
 * statuses.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.OtmCourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 小班考勤列表
 */
public class OtmCourseAttendanceVu extends BannerOnePageVu {

    public LinearLayout punchTipLlt;
    /**
     * When true, every radio button in every row is disabled, so attendance can be seen but not
     * edited.
     */
    private boolean isOnlyCheck;
    private ListView lv;
    private MyAdapter adapter;
    public Button btn_info;
    private ViewStub viewStub;
    /**
     * Backing list for MyAdapter. It starts empty, so the list shows no rows before setData
     * supplies one.
     */
    private List<OtmStudentAttendent> OtmStudentAttendents = new ArrayList<>();
    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate vacateNum;
    private RealStudentNumDelegate absentNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate completelNum;
    /**
     * Scratch counters used only inside notifyStastics. They are reset to zero at its end so that
     * each call counts from scratch.
     */
    private int stuCompletelNum;
    private int stuLeaveNum;
    private int stuAbsentNum;
    private int stuVacateNum;
    /**
     * Attached only when a row is first inflated in getView, so it must be set through
     * setChekChangedListener before the list creates rows; recycled rows keep whatever listener
     * they were given.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.mini_class_attendance_layout);
        contentStub.inflate();
        punchTipLlt = (LinearLayout) view.findViewById(R.id.punch_tip_llt);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        View inflate = bannerStub.inflate();
        // The confirm button is built in code and pinned to the right, vertically centred, in the
        // inflated title bar. The cast requires the title bar's root to be a ViewGroup, and the
        // RelativeLayout params take effect only if that root is a RelativeLayout.
        btn_info = new Button(view.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btn_info.setLayoutParams(layoutParams);
        btn_info.setText(R.string.comfrime);
        btn_info.setTextColor(Color.WHITE);
        btn_info.setBackgroundDrawable(null);
        btn_info.setTextSize(20);
        ViewGroup.class.cast(inflate).addView(btn_info);
        btn_info.setVisibility(View.GONE);
        // It stays hidden until setBtn_infoClickListener shows it; each visibility change is also
        // reported to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(btn_info, View.GONE);
    }

    public void initsdxsNum() {
        // All five stubs are inflated with the same grid item layout and wrapped in a delegate,
        // which later gets an icon and a number. A ViewStub can be inflated only once, so this
        // should run a single time per view.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_total));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        totalNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_complete));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        completelNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Leave));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        leaveNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_vacate));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        vacateNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Absent));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        absentNum = new RealStudentNumDelegate(viewStub.inflate());
    }

    public void initStuAttendance() {
        // MyAdapter reads the outer OtmStudentAttendents field on each call, so a list replaced by
        // setData is picked up on the next notifyDataSetChanged.
        lv = (ListView) view.findViewById(R.id.lv_attendance);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    public IProgressListener getIProgressListener() {
        // Creates a new wrapper around the layout's ProgressActivity each time it is called.
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public void setSdxs(OtmClassCourse miniClassCourse) {
        // Fills every tile from the course's own counts. notifyStastics later overwrites four of
        // them from local selections, but it never changes the total tile.
        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(miniClassCourse
                .getStudentCount()));

        completelNum
                .setText(String.valueOf(miniClassCourse
                        .getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shang);

        leaveNum.setText(String.valueOf(miniClassCourse
                .getLeaveClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.xiaoban_jia);

        vacateNum.setText(String.valueOf(miniClassCourse
                .getVacatePeopleNum()));
        vacateNum.setImageResourse(R.drawable.qing);

        absentNum
                .setText(String.valueOf(miniClassCourse
                        .getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
    }

    /**
     * Counts how many map values equal each status key; values that match no key are skipped. For
     * example, values COMPLETE, COMPLETE, ABSENT show complete 2, absent 1, leave 0, vacate 0. An
     * empty map shows 0 on all four tiles. A null value throws on equals.
     */
    public void notifyStastics(Map<OtmStudentAttendent, String> map) {
        Collection<String> values = map.values();
        for (String string : values) {
            if (string.equals(OtmCourseHelper.StuStatus.COMPLETE.getKey())) {
                stuCompletelNum++;
            } else if (string.equals(OtmCourseHelper.StuStatus.LEAVE.getKey())) {
                stuLeaveNum++;
            } else if (string.equals(OtmCourseHelper.StuStatus.VACATE.getKey())) {
                stuVacateNum++;
            } else if (string.equals(OtmCourseHelper.StuStatus.ABSENT.getKey())) {
                stuAbsentNum++;
            }
        }
        completelNum.setText(String.valueOf(stuCompletelNum));
        leaveNum.setText(String.valueOf(stuLeaveNum));
        absentNum.setText(String.valueOf(stuAbsentNum));
        vacateNum.setText(String.valueOf(stuVacateNum));
        // Without this reset, the counts would build up across calls and the tiles would show
        // running totals.
        stuCompletelNum = 0;
        stuLeaveNum = 0;
        stuAbsentNum = 0;
        stuVacateNum = 0;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear when rows
     * are redrawn. The list must not be null, because getCount calls size on it.
     */
    public void setData(List<OtmStudentAttendent> OtmStudentAttendents, boolean isOnlyCheck) {
        this.OtmStudentAttendents = OtmStudentAttendents;
        this.isOnlyCheck = isOnlyCheck;
        adapter.notifyDataSetChanged();
    }

    /**
     * Each method looks up its title-bar view again when called, so it works only after
     * onCreateBannerView has inflated the banner.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl()
    {

        @Override
        public void setTitleLable(int resTitleLabel)
        {
            TextView tv_content = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            tv_content.setText(resTitleLabel);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener)
        {
            BorderRippleViewTextView ctb_btn_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_btn_back.setOnRippleCompleteListener(onRippleCompleteListener);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * This is the only place the confirm button is made visible, so screens that never register a
     * click listener keep it hidden.
     */
    public void setBtn_infoClickListener(View.OnClickListener onClickListener) {
        btn_info.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btn_info, View.VISIBLE);
        btn_info.setOnClickListener(onClickListener);
    }

    public void setChekChangedListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Caches a row's views, found once when the row is inflated, and is stored as the row view's
     * tag so recycled rows skip the lookups.
     */
    public class ViewHolder {
        TextView tv_name;
        RadioGroup group;
        TextView tv_complete;
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * There is one row type: getItemViewType returns 0 for every position, so getView always
         * takes its first branch and the mini_class_attendance_item layout.
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return OtmStudentAttendents.size();
        }

        @Override
        public OtmStudentAttendent getItem(int position) {
            return OtmStudentAttendents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (getItemViewType(position) == 0) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_attendance_item, parent, false);
                    viewHolder.group = ((RadioGroup) view.findViewById(R.id.rg_attendance));
                    viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_student_name);
                    // The listener is attached only here, on fresh rows. A listener set after rows
                    // exist never reaches rows that were already created.
                    if (checkedChangeListener != null) {
                        viewHolder.group.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                // The tag is set before the check and clearCheck calls below, which can fire the
                // checked-change listener. The listener then reads this row's student, not the
                // student a recycled row showed before.
                viewHolder.group.setTag(OtmStudentAttendents.get(position));
                // Rows where LaoshiCanCharge is true get purple text on white; other rows get grey
                // text on a different background colour.
                if (OtmStudentAttendents.get(position).LaoshiCanCharge()) {
                    viewHolder.tv_name.setTextColor(OtmCourseAttendanceVu.this.view.getResources().getColor(R.color.text_color_purple));
                    view.setBackgroundColor(OtmCourseAttendanceVu.this.view.getResources().getColor(R.color.white));
                } else {
                    viewHolder.tv_name.setTextColor(OtmCourseAttendanceVu.this.view.getResources().getColor(R.color.huise_text_color));
                    view.setBackgroundColor(OtmCourseAttendanceVu.this.view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }
                // Re-enables the buttons in editable mode, because a recycled row may have been
                // disabled by an earlier read-only bind.
                if (!isOnlyCheck) {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        viewHolder.group.getChildAt(i).setEnabled(true);
                    }
                }
                // The group's third child is made visible on every bind, whatever its earlier
                // state was.
                View rb_vacate = viewHolder.group.getChildAt(2);
                rb_vacate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rb_vacate, View.VISIBLE);

                // Maps the student's status key to a radio button id; any other status clears the
                // selection. A null status would throw on equals.
                if (OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.COMPLETE.getKey())) {
                    viewHolder.group.check(R.id.rb_complete);
                } else if (OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.LEAVE.getKey())) {
                    viewHolder.group.check(R.id.rb_leave);
                } else if (OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.VACATE.getKey())) {
                    viewHolder.group.check(R.id.rb_vacate);
                } else if (OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.ABSENT.getKey())) {
                    viewHolder.group.check(R.id.rb_Absent);
                } else {
                    viewHolder.group.clearCheck();
                }
                // In read-only mode the buttons are disabled after the selection is set, so the
                // saved status stays visible but cannot be changed.
                if (isOnlyCheck) {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        viewHolder.group.getChildAt(i).setEnabled(false);
                    }
                }
                // The name is set on every bind, because a recycled row still holds the previous
                // student's name.
                viewHolder.tv_name.setText(OtmStudentAttendents.get(position).getStudentName());
            } else {
                ViewHolder viewHolder;
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                } else {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_attendance_item2, parent, false);
                    viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_student_name);
                    viewHolder.tv_complete = (TextView) view.findViewById(R.id.rb_leave);
                    view.setTag(viewHolder);
                }
                viewHolder.tv_name.setText(OtmStudentAttendents.get(position).getStudentName());

            }

            return view;
        }
    }
}
