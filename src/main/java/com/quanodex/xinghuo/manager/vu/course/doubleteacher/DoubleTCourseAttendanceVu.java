/*
 * Builds an attendance screen for a double-teacher course. It has a title bar with a hidden
 * confirm button, a row of count tiles (total, complete, leave, an optional vacate tile and
 * absent), and a list where each student row holds a radio group for attendance status. The
 * inflate callbacks run first. Then initsdxsNum and initStuAttendance must run before setSdxs,
 * notifyStastics or setData, because those methods use the tiles and adapter the init methods
 * create. setData swaps the list the adapter reads, and notifyStastics recounts statuses from a
 * map into the tiles.
 */
package com.quanodex.xinghuo.manager.vu.course.doubleteacher;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DoubleTCourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

import org.apache.commons.lang3.StringUtils;

public class DoubleTCourseAttendanceVu extends BannerOnePageVu {
    /**
     * Scratch reference reused for each stub in initsdxsNum; after that method it holds only the
     * last stub inflated.
     */
    private ViewStub viewStub;
    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate completelNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate vacateNum;
    /**
     * vacateNum stays null unless isSSUrl was true when initsdxsNum ran, which is why
     * notifyStastics null-checks it.
     */
    private RealStudentNumDelegate absentNum;
    /**
     * These four counters are used only inside notifyStastics and are set back to zero at its end,
     * so between calls they are always zero.
     */
    private int stuCompletelNum;
    private int stuLeaveNum;
    private int stuVacateNum;
    private int stuAbsentNum;
    private ListView lv;
    /**
     * When true, getView disables every radio button in every row, making the list read-only.
     */
    private boolean isOnlyCheck;

    public Button btn_info;
    /**
     * Starts as an empty list so the adapter reports zero rows until setData supplies real
     * entries.
     */
    private List<DoubleTeacherStudentAttendent> miniClassStudentAttendents = new ArrayList<>();
    /**
     * Attached to a row's radio group only when that row is first inflated, so rows created before
     * setChekChangedListener is called keep no listener.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private MyAdapter adapter;

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.mini_class_attendance_layout);
        viewStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.title_bar);
        View view = viewStub.inflate();

        // The button is built in code and added to the inflated title bar root, aligned right and
        // vertically centred by RelativeLayout rules; it stays GONE until setBtn_infoClickListener
        // makes it visible.
        btn_info = new Button(this.view.getContext());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btn_info.setLayoutParams(layoutParams);
        btn_info.setText(R.string.comfrime);
        btn_info.setTextColor(Color.WHITE);
        // Clearing the background removes the default button shape, so only the white label text
        // shows on the bar.
        btn_info.setBackgroundDrawable(null);
        btn_info.setTextSize(20f);
        ((ViewGroup) view).addView(btn_info);
        btn_info.setVisibility(View.GONE);
    }

    public void initsdxsNum() {
        viewStub = (ViewStub) view.findViewById(R.id.vs_total);
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        totalNum = new RealStudentNumDelegate(viewStub.inflate());
        viewStub = (ViewStub) view.findViewById(R.id.vs_complete);
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        completelNum = new RealStudentNumDelegate(viewStub.inflate());
        viewStub = (ViewStub) view.findViewById(R.id.vs_Leave);
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        leaveNum = new RealStudentNumDelegate(viewStub.inflate());
        // The vacate tile is inflated only in this case; setSdxs repeats the same check before
        // writing to it.
        if (UserService.getIns().isSSUrl()) {
            viewStub = (ViewStub) view.findViewById(R.id.vs_vacate);
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            vacateNum = new RealStudentNumDelegate(viewStub.inflate());
        }
        viewStub = (ViewStub) view.findViewById(R.id.vs_Absent);
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        absentNum = new RealStudentNumDelegate(viewStub.inflate());
    }

    public void initStuAttendance() {
        lv = (ListView) view.findViewById(R.id.lv_attendance);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    public IProgressListener getIProgressListener() {
        // A new listener wrapping the progressActivity view is built on each call.
        return new IProgressListener(
                ProgressActivity.class.cast(
                        view.findViewById(R.id.progressActivity)));
    }

    /**
     * Writes the course's own counts into the tiles and sets each tile's icon; notifyStastics
     * later overwrites every tile but the total, so the total keeps the course's student number.
     */
    public void setSdxs(DoubleTeacherCourse miniClassCourse) {
        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(miniClassCourse.getStudentNums()));
        completelNum.setText(String.valueOf(miniClassCourse.getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shang);
        leaveNum.setText(String.valueOf(miniClassCourse.getLateClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.xiaoban_jia);
        if (UserService.getIns().isSSUrl()) {
            vacateNum.setText(String.valueOf(miniClassCourse.getLeaveClassPeopleNum()));
            vacateNum.setImageResourse(R.drawable.qing);
        }
        absentNum.setText(String.valueOf(miniClassCourse.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
    }

    /**
     * 对出席数据进行统计
     *
     * @param miniClassStudentAttendents
     */
    public void notifyStastics(Map<DoubleTeacherStudentAttendent, String> miniClassStudentAttendents) {
        Collection<String> stastics = miniClassStudentAttendents.values();
        for (String status : stastics) {
            if (status.equals(DoubleTCourseHelper.StuStatus.COMPLETE.getKey())) {
                stuCompletelNum++;
            } else if (status.equals(DoubleTCourseHelper.StuStatus.LEAVE.getKey())) {
                stuLeaveNum++;
            } else if (status.equals(DoubleTCourseHelper.StuStatus.VACATE.getKey())) {
                stuVacateNum++;
            } else if (status.equals(DoubleTCourseHelper.StuStatus.ABSENT.getKey())) {
                stuAbsentNum++;
            }
        }
        completelNum.setText(String.valueOf(stuCompletelNum));
        leaveNum.setText(String.valueOf(stuLeaveNum));
        // vacateNum only exists when the vacate stub was inflated
        if (vacateNum != null) {
            vacateNum.setText(String.valueOf(stuVacateNum));
        }
        absentNum.setText(String.valueOf(stuAbsentNum));
        // Resetting here makes each call count from scratch instead of adding onto the previous
        // totals.
        stuCompletelNum = 0;
        stuVacateNum = 0;
        stuLeaveNum = 0;
        stuAbsentNum = 0;
    }

    public void setData(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents, boolean isOnlyCheck) {
        // The list reference is kept as given, and the new isOnlyCheck value reaches each row on
        // its next getView.
        this.miniClassStudentAttendents = miniClassStudentAttendents;
        this.isOnlyCheck = isOnlyCheck;
        adapter.notifyDataSetChanged();
    }

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * Both methods find their views by id in the inherited root view, so they work only after the
     * title bar has been inflated.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener clickListener) {
            TextView textView = TextView.class.cast(view.findViewById(R.id.tv_back));
            Drawable back = view.getResources().getDrawable(R.drawable.fanhui);
            // setCompoundDrawables draws nothing until the drawable has bounds, so the arrow is
            // sized here to its minimum width and height before it is placed left of the text.
            back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
            textView.setCompoundDrawables(back, null, null, null);
            textView.setOnClickListener(clickListener);
        }

        @Override
        public void setTitleLable(int lable) {
            TextView textView = TextView.class.cast(view.findViewById(R.id.tv_title));
            textView.setText(lable);
        }
    };

    public void setBtn_infoClickListener(View.OnClickListener clickListener) {
        // The confirm button becomes visible only once a click handler exists for it.
        btn_info.setVisibility(View.VISIBLE);
        btn_info.setOnClickListener(clickListener);
    }

    public void setChekChangedListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return miniClassStudentAttendents.size();
        }

        @Override
        public DoubleTeacherStudentAttendent getItem(int position) {
            return miniClassStudentAttendents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types are declared, but getItemViewType returns 0 for every position, so
            // rows are built from mini_class_attendance_item.
            return 2;
        }


        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;
            if (getItemViewType(position) == 0) {
                ViewHolder viewHolder;
                // A new row inflates the layout, caches its views in a ViewHolder stored as the
                // row's tag, and wires the shared listener; a recycled row just reads its holder
                // back from the tag.
                if (null == convertView) {
                    viewHolder = new ViewHolder();
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    convertView = layoutInflater.inflate(R.layout.mini_class_attendance_item, parent, false);
                    viewHolder.group = (RadioGroup) convertView.findViewById(R.id.rg_attendance);
                    viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    if (null != checkedChangeListener) {
                        viewHolder.group.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    convertView.setTag(viewHolder);
                    rootView = convertView;
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    rootView = convertView;
                }
                // The group is tagged with this row's entry before any check call below.
                // RadioGroup.check fires the checked-change listener, and at that point the
                // listener can read the tag and find the current student, not the one a recycled
                // row showed before.
                viewHolder.group.setTag(miniClassStudentAttendents.get(position));
                // isAllow picks the row colours: a purple name on white, or a grey name on a grey
                // background.
                if (DoubleTCourseHelper.getInstance().isAllow(miniClassStudentAttendents.get(position))) {
                    viewHolder.tv_name.setTextColor(view.getResources().getColor(R.color.text_color_purple));
                    rootView.setBackgroundColor(view.getResources().getColor(R.color.white));
                } else {
                    viewHolder.tv_name.setTextColor(view.getResources().getColor(R.color.huise_text_color));
                    rootView.setBackgroundColor(view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }
                if (isOnlyCheck) {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        viewHolder.group.getChildAt(i).setEnabled(true);
                    }
                }
                // The child at index 2 is shown only when isSSUrl, matching the vacate tile that
                // exists only then.
                View childAt = viewHolder.group.getChildAt(2);
                childAt.setVisibility(UserService.getIns().isSSUrl() ? View.VISIBLE : View.GONE);
                // The radio button matching the stored status is checked. Any other status clears
                // the group, so a recycled row does not keep the previous student's choice.
                if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(DoubleTCourseHelper.StuStatus.COMPLETE.getKey())) {
                    viewHolder.group.check(R.id.rb_complete);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(DoubleTCourseHelper.StuStatus.LEAVE.getKey())) {
                    viewHolder.group.check(R.id.rb_leave);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(DoubleTCourseHelper.StuStatus.VACATE.getKey())) {
                    viewHolder.group.check(R.id.rb_vacate);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(DoubleTCourseHelper.StuStatus.ABSENT.getKey())) {
                    viewHolder.group.check(R.id.rb_Absent);
                } else {
                    viewHolder.group.clearCheck();
                }

                // A charged row keeps its buttons enabled only when isSSUrl and disables them
                // otherwise, while an uncharged row enables all of them. Every child is set on
                // each bind so recycled rows carry no stale state.
                if (StringUtils.equals(miniClassStudentAttendents.get(position).getChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        if (UserService.getIns().isSSUrl())
                            viewHolder.group.getChildAt(i).setEnabled(true);
                        else viewHolder.group.getChildAt(i).setEnabled(false);
                    }
                } else {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        viewHolder.group.getChildAt(i).setEnabled(true);
                    }
                }
                // Read-only mode runs last, so it disables all buttons whatever the charge status
                // set above.
                if (isOnlyCheck) {
                    for (int i = 0; i < viewHolder.group.getChildCount(); i++) {
                        viewHolder.group.getChildAt(i).setEnabled(false);
                    }
                }
                viewHolder.tv_name.setText(miniClassStudentAttendents.get(position).getStudentName());
            } else {
                ViewHolder viewHolder;
                if (null == convertView) {
                    viewHolder = new ViewHolder();
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    convertView = layoutInflater.inflate(R.layout.mini_class_attendance_item2, parent, false);
                    viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    viewHolder.tv_complete = (TextView) convertView.findViewById(R.id.rb_leave);
                    convertView.setTag(viewHolder);
                    rootView = convertView;
                } else {
                    rootView = convertView;
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // In this layout the row shows the student's name and, for two contract states, a
                // status label in the tv_complete view.
                viewHolder.tv_name.setText(getItem(position).getStudentName());
                if (calsadex.app.utils.StringUtils.isEquals(getItem(position).getContractProductStatus(),
                        DoubleTCourseHelper.ContractStatus.CLOSE_PRODUCT.name)) {
                    viewHolder.tv_complete.setText(DoubleTCourseHelper.ContractStatus.CLOSE_PRODUCT.name);
                } else if (calsadex.app.utils.StringUtils.isEquals(getItem(position).getContractProductStatus(),
                        DoubleTCourseHelper.ContractStatus.ENDED.value)) {
                    viewHolder.tv_complete.setText(DoubleTCourseHelper.ContractStatus.ENDED.name);
                }
            }
            return rootView;
        }
    }


    /**
     * tv_complete is filled only by the second row layout, and group only by the first.
     */
    public class ViewHolder {
        RadioGroup group;
        TextView tv_name;
        TextView tv_complete;
    }
}
