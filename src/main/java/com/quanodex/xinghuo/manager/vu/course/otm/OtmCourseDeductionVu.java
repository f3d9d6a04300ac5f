/*
 * Builds the lesson-deduction screen for a one-to-many class. It has a banner with a back button
 * and title, six count cells filled from an OtmClassCourse, and a ListView of student attendance
 * rows. The presenter must call initsdxsNum and initStuAttendance after inflation, before setSdxs,
 * setData or the notify methods, because those use the delegates and adapter the init methods
 * create. setData stores the students and notes which positions are already PAID; the adapter
 * draws those with a read-only layout and the rest with a checkbox that posts checked or unchecked
 * events on a bus. setCheckAllOrNot marks every chargeable student checked, then refreshes the
 * charged count from a status map returned by OtmCourseHelper.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.OtmCourseHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class OtmCourseDeductionVu extends BannerOnePageVu {

    /**
     * Stays null until setChooseAllListener looks it up.
     */
    private TextView tv_choose_all;

    /**
     * Every later lookup goes through the inherited view field, so it only works once this stub
     * and the banner stub have been inflated.
     */
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.mini_class_deduction_layout);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }

    /**
     * Lets a presenter attach the back-button listener and set the title from a string resource
     * without knowing view ids; each call looks the view up, so the banner must already exist.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setTitleLable(int strId) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(strId);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate completelNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate absentNum;
    private RealStudentNumDelegate vacateNum;
    private RealStudentNumDelegate chargedNum;

    private ViewStub viewStub;

    /**
     * A ViewStub is removed from its parent when it inflates, so a second pass would find no
     * stubs; the null check on totalNum turns repeat calls into no-ops. All six cells share one
     * item layout and differ only by stub id, and viewStub is reused as scratch for each one.
     */
    public void initsdxsNum() {
        if (totalNum == null) {
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_total));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            totalNum = new RealStudentNumDelegate(viewStub.inflate());
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_complete));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            completelNum = new RealStudentNumDelegate(viewStub.inflate());
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Leave));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            leaveNum = new RealStudentNumDelegate(viewStub.inflate());
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Absent));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            absentNum = new RealStudentNumDelegate(viewStub.inflate());
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_vacate));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            vacateNum = new RealStudentNumDelegate(viewStub.inflate());
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_charged));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            chargedNum = new RealStudentNumDelegate(viewStub.inflate());
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is allowed only when item 0 is first and its top edge sits exactly
            // at 0. With firstVisibleItem 0 but the top at -12, refresh is disabled, so dragging
            // down mid-list scrolls instead of refreshing.
            View topChildView = absListView.getChildAt(firstVisibleItem);
            if (firstVisibleItem == 0 && topChildView != null && topChildView.getTop() == 0) {
                getSwipeRefreshLayout().setEnabled(true);
            } else {
                getSwipeRefreshLayout().setEnabled(false);
            }
        }
    };

    private ListView lv;

    private MyAdapter adapter;
    /**
     * Starts empty so getCount returns 0 before setData; that also keeps getItemViewType from
     * reading typePosition while it is still null.
     */
    private List<OtmStudentAttendent> OtmStudentAttendents = new ArrayList<>();
    /**
     * When true, unpaid rows in the checkbox layout are shown unchecked and disabled, and paid
     * rows are locked checked.
     */
    private boolean isOnlyCheck;
    /**
     * Positions whose charge status was PAID at the last setData; rebuilt on every call.
     */
    private List<Integer> typePosition;

    public void initStuAttendance() {
        lv = (ListView) view.findViewById(R.id.lv_attendance);
        lv.setOnScrollListener(scrollListener);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Needs initsdxsNum first or the delegates are null. The charged cell's number is later
     * overwritten by notifyStastics or notifyCount.
     */
    public void setSdxs(OtmClassCourse OtmCourse) {

        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(OtmCourse.getStudentCount()));

        completelNum.setText(String.valueOf(OtmCourse.getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shang);
        leaveNum.setText(String.valueOf(OtmCourse.getLeaveClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.xiaoban_jia);
        vacateNum.setText(String.valueOf(OtmCourse.getVacatePeopleNum()));
        vacateNum.setImageResourse(R.drawable.qing);
        absentNum.setText(String.valueOf(OtmCourse.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
        chargedNum.setText(String.valueOf(OtmCourse.getDeductionCount()));
        chargedNum.setImageResourse(R.drawable.xiaoban_kou);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setChekChangedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Keeps the caller's list reference, not a copy. Example: statuses [other, PAID, other, PAID]
     * give typePosition [1, 3], so rows 1 and 3 use the read-only layout. A null charge status
     * throws here because equals is called on it.
     */
    public void setData(List<OtmStudentAttendent> OtmStudentAttendents, boolean isOnlyCheck) {
        this.OtmStudentAttendents = OtmStudentAttendents;
        this.isOnlyCheck = isOnlyCheck;
        this.typePosition = new ArrayList<>();
        for (int i = 0; i < OtmStudentAttendents.size(); i++) {
            if (OtmStudentAttendents.get(i).getOtmClassStudentChargeStatus().equals(OtmCourseHelper.ChargeStaus.PAID.getKey())) {
                typePosition.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return OtmCourseDeductionVu.this.OtmStudentAttendents.size();
        }

        @Override
        public OtmStudentAttendent getItem(int position) {
            return OtmCourseDeductionVu.this.OtmStudentAttendents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types mean ListView hands back a convertView of the same type, so the holder
         * cast in getView always finds the fields that layout filled in.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // contains scans the list, so each call costs the number of PAID rows.
            return typePosition.contains(position) ? 1 : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (getItemViewType(position) == 0) {

                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item, parent, false);
                    viewHolder.cb = (CheckBox) view.findViewById(R.id.cb_check_box);
                    viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_student_name);
                    viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_student_status);

                    viewHolder.tv_xuqiu = (TextView) view.findViewById(R.id.tv_xuqiu_name);
                    viewHolder.tv_xuhan = (TextView) view.findViewById(R.id.tv_xuhan_name);

                    // Runs only when a row is inflated: the box is enabled unless getCanCharge is
                    // "FALSE" or the student is VACATE. Recycled rows get their enabled state from
                    // the branches further down.
                    if (!(OtmStudentAttendents.get(position).getCanCharge().equals("FALSE")) && !(OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.VACATE.getKey()))) {

                        viewHolder.cb.setClickable(true);
                        viewHolder.cb.setEnabled(true);
                    } else {
                        viewHolder.cb.setClickable(false);
                        viewHolder.cb.setEnabled(false);
                    }
                    // Attached once per inflated row. It reads the student from the tag instead of
                    // capturing position, because the row is later rebound to other positions.
                    viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                            // the tag holds the student currently bound to this (possibly recycled) row
                            OtmStudentAttendent attendent = (OtmStudentAttendent) compoundButton.getTag();
                            if (isChecked) {
                                XhBusProvider.THREE.send(new XhEvent.OTMEventChecked(attendent));

                            } else {
                                XhBusProvider.THREE.send(new XhEvent.OTMEventUnChecked(attendent));
                            }
                        }
                    });
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                // The tag is set before any setChecked below. A setChecked that flips the box
                // fires the listener, so binding itself can post events, and the tag must already
                // name the current student.
                viewHolder.cb.setTag(OtmStudentAttendents.get(position));
                viewHolder.tv_name.setText(OtmStudentAttendents.get(position).getStudentName());
                viewHolder.tv_status.setText(OtmCourseHelper.getInstance().getStudentStatus(OtmStudentAttendents.get(position).getOtmClassAttendanceStatus()));

                // Hidden on every bind in both layouts.
                viewHolder.tv_xuqiu.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_xuqiu, View.INVISIBLE);
                viewHolder.tv_xuhan.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_xuhan, View.INVISIBLE);

                // Any value other than exactly "TRUE", including "FALSE", replaces the status text
                // with the fixed message.
                if (!(OtmStudentAttendents.get(position).getCanCharge().equals("TRUE"))) {
                    viewHolder.tv_status.setText("不是您的学生");
                }

                // Calling setEnabled(true), then setChecked(true), then setEnabled(false) leaves
                // the box checked but locked in view-only mode.
                if (OtmStudentAttendents.get(position).getOtmClassStudentChargeStatus().equals(OtmCourseHelper.ChargeStaus.PAID.getKey())) { // 已经扣课的学生
                    if (!OtmStudentAttendents.get(position).CanCharge()){
                        viewHolder.cb.setEnabled(false);
                    }else if (isOnlyCheck || !OtmStudentAttendents.get(position).CanCharge()) {
                        viewHolder.cb.setEnabled(true);
                        viewHolder.cb.setChecked(true);
                        viewHolder.cb.setEnabled(false);
                    }else {
                        viewHolder.cb.setChecked(true);
                    }
                } else { // 未扣课的学生
                    if (!(OtmStudentAttendents.get(position).getCanCharge().equals("TRUE"))) {
                        viewHolder.cb.setChecked(false);
                        viewHolder.cb.setEnabled(false);
                        viewHolder.tv_status.setText("不是您的学生");
                    } else if (isOnlyCheck || !OtmStudentAttendents.get(position).CanCharge()) {
                        viewHolder.cb.setChecked(false);
                        viewHolder.cb.setEnabled(false);
                    } else {
                        viewHolder.cb.setChecked(false);
                        // Enabled as at inflation: a student on leave stays disabled.
                        boolean vacate = OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.VACATE.getKey());
                        viewHolder.cb.setClickable(!vacate);
                        viewHolder.cb.setEnabled(!vacate);
                        if (!(OtmStudentAttendents.get(position).CanCharge())) {
                            viewHolder.cb.setEnabled(false);
                        }
                        // Restores the model's flag, for example after setCheckAllOrNot sets flags
                        // and rebinds. Without it, scrolling a row away and back would lose the
                        // check, because the line above has just cleared it.
                        if (OtmStudentAttendents.get(position).isChecked()) {
                            viewHolder.cb.setChecked(true);
                        }
                    }
                }

                // Name colour and row background are set on every bind so a recycled row doesn't
                // keep the previous student's look.
                if (OtmStudentAttendents.get(position).CanCharge()) {
                    viewHolder.tv_name.setTextColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.text_color_purple));
                    view.setBackgroundColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.white));
                } else {
                    viewHolder.tv_name.setTextColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.huise_text_color));
                    view.setBackgroundColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }

            } else {

                // Read-only layout with an icon and no checkbox; viewHolder.cb stays null for
                // these rows.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item2, parent, false);
                    viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_student_name);
                    viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_student_status);
                    viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon_deduction);

                    // Looked up by the rb_leave id and hidden on every bind.
                    viewHolder.tv_complete = (TextView) view.findViewById(R.id.rb_leave);

                    viewHolder.tv_xuqiu = (TextView) view.findViewById(R.id.tv_xuqiu_name);
                    viewHolder.tv_xuhan = (TextView) view.findViewById(R.id.tv_xuhan_name);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                viewHolder.tv_name.setText(OtmStudentAttendents.get(position).getStudentName());
                viewHolder.tv_status.setText(OtmCourseHelper.getInstance().getStudentStatus(OtmStudentAttendents.get(position).getOtmClassAttendanceStatus()));
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_status, View.VISIBLE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_complete.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_complete, View.INVISIBLE);
                viewHolder.tv_xuqiu.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_xuqiu, View.INVISIBLE);
                viewHolder.tv_xuhan.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_xuhan, View.INVISIBLE);

            }

            // Shared by both view types: ABSENT status text is red, anything else grey.
            if (OtmStudentAttendents.get(position).getOtmClassAttendanceStatus().equals(OtmCourseHelper.StuStatus.ABSENT.getKey())) {
                viewHolder.tv_status.setTextColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.AnezRed));
            } else {
                viewHolder.tv_status.setTextColor(OtmCourseDeductionVu.this.view.getResources().getColor(R.color.huise_text_color));
            }

            return view;
        }
    }

    /**
     * Makes the button's parent container visible as well as wiring the click.
     */
    public void setDeductionBtnClickListener(View.OnClickListener onClickListener) {
        Button deductionBtn = Button.class.cast(view.findViewById(R.id.coursedetails_btn));
        ((View) deductionBtn.getParent()).setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) deductionBtn.getParent(), View.VISIBLE);
        deductionBtn.setOnClickListener(onClickListener);
    }


    /**
     * Looks the view up on every call and keeps it in tv_choose_all.
     */
    public void setChooseAllListener(View.OnClickListener chooseAllListener) {
        tv_choose_all = (TextView) view.findViewById(R.id.tv_choose_all);
        tv_choose_all.setOnClickListener(chooseAllListener);
    }

    /**
     * Only ever sets flags to true; students whose CanCharge is false keep their flag. Statistics
     * come back through the callback, whose object is cast to a map. The final
     * notifyDataSetChanged rebinds rows, and any box that flips during that rebind posts an
     * OTMEventChecked.
     */
    public void setCheckAllOrNot() {
        for (int i = 0; i < OtmStudentAttendents.size(); i++) {
            if (OtmStudentAttendents.get(i).CanCharge()) {
                OtmStudentAttendents.get(i).setChecked(true);
            }
        }

        OtmCourseHelper.getInstance().notifyDeductionStaticsAll(new IOnParamChangedListener() {
            @Override
            public void onParamChanged(Object object) {
                notifyStastics((Map<OtmStudentAttendent, String>) object);
            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the map values equal to the PAID key and shows the total in the charged cell.
     * Example: values {PAID, other, PAID} give 2. A null value would throw on equals.
     */
    public void notifyStastics(Map<OtmStudentAttendent, String> deductionStatusMap) {
        int notChargedCount = 0;
        final Collection<String> values = deductionStatusMap.values();
        for (String chargeStatus : values) {
            if (chargeStatus.equals(OtmCourseHelper.ChargeStaus.PAID.getKey())) {
                notChargedCount++;
            }
        }
        chargedNum.setText(String.valueOf(notChargedCount));

    }

    /**
     * Shows the caller's number as is, with no counting.
     */
    public void notifyCount(int total) {
        chargedNum.setText(String.valueOf(total));
    }

    /**
     * Each layout fills a different subset: type 0 sets cb, tv_name, tv_status, tv_xuqiu and
     * tv_xuhan; type 1 adds iv_icon and tv_complete but no cb.
     */
    public class ViewHolder {
        CheckBox cb;
        TextView tv_name;
        TextView tv_status, tv_complete;
        ImageView iv_icon;
        TextView tv_xuqiu, tv_xuhan;
    }

    /**
     * Builds a new listener around the progressActivity view on each call.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    /**
     * Looked up on every call, and the scroll listener calls it on every scroll event.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }
}
