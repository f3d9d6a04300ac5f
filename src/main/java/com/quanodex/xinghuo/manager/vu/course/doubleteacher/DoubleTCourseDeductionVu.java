/*
 * Builds the screen for marking which students of a course are charged, using a banner title bar,
 * a row of five student-count tiles and a list of attendance rows. The caller inflates the
 * layouts, calls initsdxsNum and initStuAttendance to create the tiles and the adapter, then
 * passes data through setSdxs and setData. The adapter uses two row layouts: checkable rows for
 * students still open for charging, and read-only rows for students already charged or whose
 * contract is closed or ended. A check-all action marks every allowed student as charged in place,
 * and notifyStastics recounts the charged tile from a map supplied by the caller.
 */
package com.quanodex.xinghuo.manager.vu.course.doubleteacher;

import android.graphics.drawable.Drawable;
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
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DoubleTCourseHelper;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class DoubleTCourseDeductionVu extends BannerOnePageVu {
    /**
     * Starts empty so getCount returns 0 before setData runs; setData later replaces it with the
     * caller's list rather than a copy.
     */
    private List<DoubleTeacherStudentAttendent> miniClassStudentAttendents = new ArrayList<>();
    /**
     * Indexes of rows whose charge status equaled CHARGED when setData ran; it is not rebuilt when
     * setCheckAllOrNot changes statuses afterwards.
     */
    private List<Integer> typePosition;//记录已课消的位置
    /**
     * When true, checkbox rows only show their state and the boxes are left disabled.
     */
    private boolean isOnlyCheck;
    private MyAdapter adapter;
    /**
     * Only attached to checkboxes in newly inflated rows, so it must be set before the list first
     * builds its rows.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener; //监听checkBox的状态

    private TextView tv_choose_all;
    private ListView lv;

    private RealStudentNumDelegate totalNum;        //显示学生总数
    private RealStudentNumDelegate completelNum;   //显示上课学生数量
    private RealStudentNumDelegate leaveNum;   //显示请假学生数量
    private RealStudentNumDelegate absentNum;       //显示缺勤学生数量
    private RealStudentNumDelegate chargedNum;       //显示已扣费学生数量
    /**
     * Reused in turn for each of the five tile stubs; it only holds the last one looked up.
     */
    private ViewStub viewStub;

    @Override
    public void onCreateContentView(ViewStub vsContent) {
        vsContent.setLayoutResource(R.layout.mini_class_deduction_layout);
        vsContent.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub vsBanner) {
        vsBanner.setLayoutResource(R.layout.title_bar);
        vsBanner.inflate();
    }

    /**
     * Fills in the title bar inflated by onCreateBannerView, so its methods need that banner to
     * exist first.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
            Drawable drawable = view.getResources().getDrawable(R.drawable.fanhui);
            // Bounds are set by hand because setCompoundDrawables draws the drawable with whatever
            // bounds it already has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_back.setCompoundDrawables(drawable, null, null, null);
            tv_back.setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(int titleResId) {
            TextView textView = TextView.class.cast(view.findViewById(R.id.tv_title));
            textView.setText(titleResId);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * Inflates the five count tiles only once: after the first call totalNum is set and later
     * calls return early, which matters because an inflated ViewStub is gone from the layout and
     * cannot be found or inflated again.
     */
    public void initsdxsNum() {
        if (totalNum != null) {
            return;
        }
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

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_charged));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        chargedNum = new RealStudentNumDelegate(viewStub.inflate());

    }

    /**
     * 课程出勤信息
     */
    public void initStuAttendance() {
        lv = (ListView) view.findViewById(R.id.lv_attendance);
        lv.setOnScrollListener(scrollListener);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Turns pull-to-refresh on only while the list sits fully at its top, so a downward drag in
     * the middle of the list scrolls instead of refreshing.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //列表滚动到顶部时才允许下拉刷新
            View c = view.getChildAt(firstVisibleItem);
            // With firstVisibleItem 0 the child at index 0 is the top row; refresh is enabled only
            // if its top is at 0, and an empty list (no child) keeps refresh disabled.
            if (firstVisibleItem != 0 || c == null || c.getTop() != 0) {
                getSwipeRefreshLayout().setEnabled(false);
            } else {
                getSwipeRefreshLayout().setEnabled(true);
            }
        }
    };

    /**
     * Needs initsdxsNum to have run first, since all five tiles are dereferenced without checks.
     */
    public void setSdxs(DoubleTeacherCourse miniClassCourse) {
        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(miniClassCourse.getStudentNums()));
        completelNum.setText(String.valueOf(miniClassCourse.getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shang);
        leaveNum.setText(String.valueOf(miniClassCourse.getLateClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.xiaoban_jia);
        absentNum.setText(String.valueOf(miniClassCourse.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
        chargedNum.setText(String.valueOf(miniClassCourse.getDeductionCount()));
        chargedNum.setImageResourse(R.drawable.xiaoban_kou);
    }


    public void setChekChangedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }


    /**
     * Example: charge statuses [CHARGED, other, CHARGED] give typePosition [0, 2], so rows 0 and 2
     * use the read-only layout.
     */
    public void setData(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents, boolean isOnlyCheck) {
        this.miniClassStudentAttendents = miniClassStudentAttendents;
        this.isOnlyCheck = isOnlyCheck;
        typePosition = new ArrayList<>();
        for (int i = 0; i < miniClassStudentAttendents.size(); i++) {
            if (StringUtils.isEquals(miniClassStudentAttendents.get(i).getChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                typePosition.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each attendance entry to one of two row layouts chosen by getItemViewType.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType can return (0 and 1) so the ListView only
            // recycles a row into a position of the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 (read-only) if the row was recorded as charged in setData, or its contract
            // product status is CLOSE_PRODUCT or ENDED; everything else is type 0 (checkable).
            if (typePosition.contains(position) || StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value) || StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.ENDED.value)) {
                return 1;
            }
            return 0;
        }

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
            // The position itself serves as the id; ids do not follow an entity if the list is
            // reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder tag;
            // Because recycling keeps types apart, a convertView handed in here always comes from
            // the same layout and its tag is the holder built for it.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    tag = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item, parent, false);
                    tag.cb = (CheckBox) convertView.findViewById(R.id.cb_check_box);
                    tag.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    tag.tv_status = (TextView) convertView.findViewById(R.id.tv_student_status);
                    tag.tv_xuqiu = (TextView) convertView.findViewById(R.id.tv_xuqiu_name);
                    tag.tv_xuhan = (TextView) convertView.findViewById(R.id.tv_xuhan_name);
                    // Skipped for recycled rows, so a listener set after rows exist never reaches
                    // those checkboxes.
                    if (checkedChangeListener != null) {
                        tag.cb.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    convertView.setTag(tag);
                } else {
                    tag = (ViewHolder) convertView.getTag();
                }
                tag.tv_xuqiu.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tag.tv_xuqiu, View.INVISIBLE);
                tag.tv_xuhan.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tag.tv_xuhan, View.INVISIBLE);
                // The entity is stored on the checkbox before setChecked runs below, so a listener
                // that reads the tag when the state changes gets this row's student and not the
                // one the recycled view last showed.
                tag.cb.setTag(miniClassStudentAttendents.get(position));//放置实体类
                tag.tv_name.setText(miniClassStudentAttendents.get(position).getStudentName());
                tag.tv_status.setText(MiniClassCourseHelper.getInstance().getStudentStatus(miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus()));
                // A box is checked when the student's charge status equals the PAID key; recycled
                // rows always get an explicit checked state so no stale tick carries over.
                if (StringUtils.isEquals(miniClassStudentAttendents.get(position).getChargeStatus(), MiniClassCourseHelper.ChargeStaus.PAID.getKey())) {
                    // In view-only mode the box is enabled just long enough to set its state, then
                    // disabled again so the user cannot change it.
                    if (isOnlyCheck) {
                        tag.cb.setEnabled(true);
                        tag.cb.setChecked(true);//设置为选中
                        tag.cb.setEnabled(false);
                    } else {
                        tag.cb.setChecked(true);//设置为选中
                    }
                } else {
                    if (isOnlyCheck) {
                        tag.cb.setEnabled(true);
                        tag.cb.setChecked(false);//设置为不选中
                        tag.cb.setEnabled(false);
                    } else {
                        tag.cb.setChecked(false);//设置为不选中
                    }
                }
                // Students allowed by the helper get purple names on white; the rest get grey
                // names on the empty-state background.
                if (DoubleTCourseHelper.getInstance().isAllow(miniClassStudentAttendents.get(position))) {
                    tag.tv_name.setTextColor(view.getResources().getColor(R.color.text_color_purple));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.white));
                } else {
                    tag.tv_name.setTextColor(view.getResources().getColor(R.color.huise_text_color));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }
            } else {
                if (convertView == null) {
                    tag = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item2, parent, false);
                    tag.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    tag.tv_status = (TextView) convertView.findViewById(R.id.tv_student_status);
                    tag.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon_deduction);
                    tag.tv_complete = (TextView) convertView.findViewById(R.id.rb_leave);
                    tag.tv_xuqiu = (TextView) convertView.findViewById(R.id.tv_xuqiu_name);
                    tag.tv_xuhan = (TextView) convertView.findViewById(R.id.tv_xuhan_name);
                    convertView.setTag(tag);
                } else {
                    tag = (ViewHolder) convertView.getTag();
                }
                tag.tv_xuqiu.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tag.tv_xuqiu, View.INVISIBLE);
                tag.tv_xuhan.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tag.tv_xuhan, View.INVISIBLE);
                tag.tv_name.setText(miniClassStudentAttendents.get(position).getStudentName());
                tag.tv_status.setText(MiniClassCourseHelper.getInstance().getStudentStatus(miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus()));
                // A closed contract that has not been charged shows the contract label instead of
                // the status text and icon; every other read-only row shows status and icon.
                if (StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value) && !StringUtils.isEquals(getItem(position).getChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                    tag.tv_status.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(tag.tv_status, View.INVISIBLE);
                    tag.iv_icon.setVisibility(View.INVISIBLE);
                    tag.tv_complete.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tag.tv_complete, View.VISIBLE);
                } else {
                    tag.tv_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tag.tv_status, View.VISIBLE);
                    tag.iv_icon.setVisibility(View.VISIBLE);
                    tag.tv_complete.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(tag.tv_complete, View.INVISIBLE);
                }
            }
            // Only type 1 rows can reach either branch, since getItemViewType sends CLOSE_PRODUCT
            // and ENDED rows to type 1, and tv_complete is found only in that layout.
            if (StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value)) {
                tag.tv_complete.setText(MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.name);
            } else if (StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.ENDED.value)) {
                tag.tv_complete.setText(MiniClassCourseHelper.ContractStatus.ENDED.name);
            }
            // Runs for both row types, so recycled rows always get their status color reset.
            if (StringUtils.isEquals(miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus(), MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {  //如果缺课的话，显示红色
                tag.tv_status.setTextColor(view.getResources().getColor(R.color.AnezRed));
            } else {
                tag.tv_status.setTextColor(view.getResources().getColor(R.color.huise_text_color));
            }
            return convertView;
        }

    }

    /**
     * Holds the views of either layout; cb is filled only for type 0 rows and iv_icon and
     * tv_complete only for type 1 rows.
     */
    public class ViewHolder {
        TextView tv_name;
        TextView tv_status;
        CheckBox cb;
        TextView tv_complete;
        ImageView iv_icon;//已经完成
        TextView tv_xuqiu;//续课申请
        TextView tv_xuhan;//续课申请
    }

    /**
     * Creates a new wrapper on each call around the layout's progress view.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    /**
     * Looks the view up on each call, including every scroll event from scrollListener.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }

    /**
     * Also makes the button's parent container visible, so the button only shows once a listener
     * is attached.
     */
    public void setDeductionBtnClickListener(View.OnClickListener listener) {
        Button btnClick = Button.class.cast(view.findViewById(R.id.coursedetails_btn));
        View btnParent = (View) btnClick.getParent();
        btnParent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnParent, View.VISIBLE);
        btnClick.setOnClickListener(listener);
    }

    public void setChooseAllListener(View.OnClickListener listener) {
        tv_choose_all = (TextView) view.findViewById(R.id.tv_choose_all);
        tv_choose_all.setOnClickListener(listener);
    }

    /**
     * Changes the caller's entities in place: each student the helper allows is set to CHARGED,
     * then the helper is told to recompute the statistics for this screen before the list redraws.
     */
    public void setCheckAllOrNot() {
        for (int i = 0; i < miniClassStudentAttendents.size(); i++) {
            if (DoubleTCourseHelper.getInstance().isAllow(miniClassStudentAttendents.get(i))) {
                miniClassStudentAttendents.get(i).setChargeStatus(CourseStatusHelp.CourseStatus.CHARGED.getValue());
            }
        }
        DoubleTCourseHelper.getInstance().notifyDeductionStaticsAll(this);
        adapter.notifyDataSetChanged();
    }


    /**
     * Counts only map values equal to the PAID key; e.g. values [PAID, other, PAID] set the
     * charged tile to 2, and an empty map sets it to 0.
     */
    public void notifyStastics(Map<DoubleTeacherStudentAttendent, String> map) {
        Collection<String> values = map.values();
        int i = 0;
        for (String v : values) {
            if (StringUtils.isEquals(v, MiniClassCourseHelper.ChargeStaus.PAID.getKey())) {
                i += 1;
            }
        }
        chargedNum.setText(String.valueOf(i));
    }
}
