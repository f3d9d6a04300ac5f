/*
 * Backs the small-class deduction screen. It inflates a title bar and a body, fills five count
 * tiles from a course, and lists each student's attendance in a ListView whose rows are either
 * checkable or read-only. The order of calls matters: initsdxsNum must run before setSdxs or
 * notifyStastics, and initStuAttendance must run before setData or setCheckAllOrNot, because those
 * methods use the tile delegates and the adapter that the init methods create. Check-box changes
 * go to a listener that the caller supplies, and the caller reports the running total back through
 * notifyStastics.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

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
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.http.TextUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 小班课扣费
 */

public class MiniClassCourseDeductionVu  extends BannerOnePageVu {
    /**
     * Five count tiles, each wrapping one real_student_grid_item inflated into its own stub. They
     * stay null until initsdxsNum runs.
     */
    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate absentNum;
    private RealStudentNumDelegate completelNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate chargedNum;

    /**
     * Set on the check box of each checkable row only when that row's view is first inflated, so
     * it must be supplied before the list first draws rows.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private ViewStub viewStub;
    private ListView lv;
    /**
     * Starts empty so the adapter reports zero rows before setData. After setData it is the
     * caller's own list, not a copy, so setCheckAllOrNot changes the caller's entities.
     */
    private List<com.quanodex.entity.MiniClassStudentAttendent> MiniClassStudentAttendents = new ArrayList<>();
    /**
     * Indexes of rows whose charge status equalled CHARGED when setData last ran. It is null until
     * then, which does no harm because the list has no rows before setData.
     */
    private List<Integer> typePosition;
    private MyAdapter adapter;
    private TextView tv_choose_all;
    /**
     * When true, checkable rows show their state with the check box disabled, so the user can only
     * view it.
     */
    private boolean isOnlyCheck;

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.mini_class_deduction_layout);
        viewStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.title_bar);
        viewStub.inflate();
    }

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }


    /**
     * The null check on totalNum makes repeat calls do nothing. Without it, a second call would
     * look up stubs that have already been replaced by their inflated layouts.
     */
    public void initsdxsNum() {
        if (totalNum == null) {
            // The shared viewStub field is reused for each of the five stubs, and each stub gets
            // the same item layout before it is inflated.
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

    }

    /**
     * Each call builds a new adapter and replaces the one on the list, so it should run once
     * before setData.
     */
    public void initStuAttendance() {
        lv = ListView.class.cast(view.findViewById(R.id.lv_attendance));
        lv.setOnScrollListener(scrollListener);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);

    }

    /**
     * Requires initsdxsNum first. Otherwise every delegate is null and the first line throws.
     */
    public void setSdxs(MiniClassCourse miniClassCourse) {
        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(miniClassCourse.getStudentCount()));
        completelNum.setText(String.valueOf(miniClassCourse.getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shangke);
        leaveNum.setText(String.valueOf(miniClassCourse.getLeaveClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.qing);
        absentNum.setText(String.valueOf(miniClassCourse.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
        // This tile is later overwritten by notifyStastics with the count counted on the client.
        chargedNum.setText(String.valueOf(miniClassCourse.getDeductionCount()));
        chargedNum.setImageResourse(R.drawable.xiaoban_kou);
    }

    public void setChekChangedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }


    /**
     * The row types are fixed here. For example, with three rows whose charge statuses are [other,
     * CHARGED, other], typePosition becomes [1], and row 1 will use the read-only layout.
     */
    public void setData(List<com.quanodex.entity.MiniClassStudentAttendent> data, boolean isOnlyCheck) {
        this.MiniClassStudentAttendents = data;
        this.isOnlyCheck = isOnlyCheck;
        typePosition = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.isEquals(data.get(i).getMiniClassStudentChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                typePosition.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Two row layouts are used: type 0 is the checkable mini_class_deduction_item, and type 1 is
     * the read-only mini_class_deduction_item2.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // This must match the two values that getItemViewType returns, so that ListView only
            // hands back a recycled view of the same layout.
            return 2;
        }

        @Override
        public int getCount() {
            return MiniClassStudentAttendents.size();
        }

        @Override
        public MiniClassStudentAttendent getItem(int position) {
            return MiniClassStudentAttendents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            //如果不包含，那么就可以去chenk
            if (!typePosition.contains(position)) {
                // A row that was not charged is still read-only if its contract product status is
                // CLOSE_PRODUCT or ENDED. For example, an uncharged row with status ENDED returns
                // 1, and an uncharged row with any other status returns 0.
                if (!StringUtils.isEquals(getItem(position).getContractProductStatus(), (MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value)) &&
                        !StringUtils.isEquals(getItem(position).getContractProductStatus(), (MiniClassCourseHelper.ContractStatus.ENDED.value))) {
                    return 0;
                }
                return 1;
            } else {
                return 1;
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Since the recycled convertView always comes from the same type, the tag cast below
            // always finds a holder with that layout's fields.
            int type = getItemViewType(position);
            ViewHolder holder;
            if (type == 0) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item, parent, false);
                    // Type 0 holders never set tv_complete or iv_icon. The code after the branch
                    // only touches tv_complete for rows that can't be type 0.
                    holder.cb = CheckBox.class.cast(convertView.findViewById(R.id.cb_check_box));
                    holder.tv_name = TextView.class.cast(convertView.findViewById(R.id.tv_student_name));
                    holder.tv_xuqiu = TextView.class.cast(convertView.findViewById(R.id.tv_xuqiu_name));
                    holder.tv_xuhan = TextView.class.cast(convertView.findViewById(R.id.tv_xuhan_name));
                    holder.tv_status = TextView.class.cast(convertView.findViewById(R.id.tv_student_status));
                    if (checkedChangeListener != null) {
                        holder.cb.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = ViewHolder.class.cast(convertView.getTag());
                }
                //设置续报情况
                String[] xuBaoQingKuang = MiniClassStudentAttendents.get(position).getXuBaoQingKuang();
                // The array is read by position: element 0 goes to tv_xuqiu and element 1 to
                // tv_xuhan. A missing or empty element hides its view as INVISIBLE, which keeps
                // its space in the layout. For example, ["a"] shows tv_xuqiu with "a" and hides
                // tv_xuhan.
                if (xuBaoQingKuang != null && xuBaoQingKuang.length > 0) {
                    holder.tv_xuqiu.setText(xuBaoQingKuang.length >= 1 && !TextUtils.isEmpty(xuBaoQingKuang[0]) ? xuBaoQingKuang[0] : "");
                    holder.tv_xuhan.setText(xuBaoQingKuang.length >= 2 && !TextUtils.isEmpty(xuBaoQingKuang[1]) ? xuBaoQingKuang[1] : "");
                    int xuqiuVisibility = xuBaoQingKuang.length >= 1 && !TextUtils.isEmpty(xuBaoQingKuang[0]) ? View.VISIBLE : View.INVISIBLE;
                    holder.tv_xuqiu.setVisibility(xuqiuVisibility);
                    // Each visibility change is passed to VdsAgent with the same value that was
                    // just applied.
                    VdsAgent.onSetViewVisibility(holder.tv_xuqiu, xuqiuVisibility);
                    int xuhanVisibility = xuBaoQingKuang.length >= 2 && !TextUtils.isEmpty(xuBaoQingKuang[1]) ? View.VISIBLE : View.INVISIBLE;
                    holder.tv_xuhan.setVisibility(xuhanVisibility);
                    VdsAgent.onSetViewVisibility(holder.tv_xuhan, xuhanVisibility);
                } else {
                    holder.tv_xuqiu.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_xuqiu, View.INVISIBLE);
                    holder.tv_xuhan.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_xuhan, View.INVISIBLE);
                }

                // The tag is set before setChecked below, because setChecked can fire
                // checkedChangeListener on a recycled box, and the listener would then read this
                // row's entity from the tag.
                holder.cb.setTag(MiniClassStudentAttendents.get(position));
                holder.tv_name.setText(MiniClassStudentAttendents.get(position).getStudentName());
                holder.tv_status.setText(MiniClassCourseHelper.getInstance().getStudentStatus(MiniClassStudentAttendents.get(position).getMiniClassAttendanceStatus()));

                // The box is checked only when the charge status equals the PAID key. This is a
                // different value from the CHARGED value that decides the row type.
                if (!StringUtils.isEquals(MiniClassStudentAttendents.get(position).getMiniClassStudentChargeStatus(), MiniClassCourseHelper.ChargeStaus.PAID.getKey())) {
                    // In view-only mode the box is enabled, set, and then disabled again, so it
                    // shows the state but the user can't change it.
                    if (isOnlyCheck) {
                        holder.cb.setEnabled(true);
                        holder.cb.setChecked(false);
                        holder.cb.setEnabled(false);
                    } else {
                        holder.cb.setEnabled(true);
                        holder.cb.setChecked(false);
                    }
                } else {
                    if (isOnlyCheck) {
                        holder.cb.setEnabled(true);
                        holder.cb.setChecked(true);
                        holder.cb.setEnabled(false);
                    } else {
                        holder.cb.setEnabled(true);
                        holder.cb.setChecked(true);
                    }
                }
                // isAllow decides the styling: allowed rows get a purple name on white, and the
                // rest get a grey name on the empty-background colour.
                if (MiniClassCourseHelper.getInstance().isAllow(MiniClassStudentAttendents.get(position))) {
                    holder.tv_name.setTextColor(view.getResources().getColor(R.color.text_color_purple));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.white));
                } else {
                    holder.tv_name.setTextColor(view.getResources().getColor(R.color.huise_text_color));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }
            } else {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_deduction_item2, parent, false);
                    holder.tv_name = TextView.class.cast(convertView.findViewById(R.id.tv_student_name));
                    holder.tv_xuqiu = TextView.class.cast(convertView.findViewById(R.id.tv_xuqiu_name));
                    holder.tv_xuhan = TextView.class.cast(convertView.findViewById(R.id.tv_xuhan_name));
                    holder.tv_status = TextView.class.cast(convertView.findViewById(R.id.tv_student_status));
                    holder.iv_icon = ImageView.class.cast(convertView.findViewById(R.id.iv_icon_deduction));
                    // The label that shows the contract state comes from the view with id
                    // rb_leave.
                    holder.tv_complete = TextView.class.cast(convertView.findViewById(R.id.rb_leave));
                    convertView.setTag(holder);
                } else {
                    holder = ViewHolder.class.cast(convertView.getTag());
                }


                //设置续报情况
                String[] xuBaoQingKuang = MiniClassStudentAttendents.get(position).getXuBaoQingKuang();
                if (xuBaoQingKuang != null && xuBaoQingKuang.length > 0) {
                    holder.tv_xuqiu.setText(xuBaoQingKuang.length >= 1 && !TextUtils.isEmpty(xuBaoQingKuang[0]) ? xuBaoQingKuang[0] : "");
                    holder.tv_xuhan.setText(xuBaoQingKuang.length >= 2 && !TextUtils.isEmpty(xuBaoQingKuang[1]) ? xuBaoQingKuang[1] : "");
                    int xuqiuVisibility = xuBaoQingKuang.length >= 1 && !TextUtils.isEmpty(xuBaoQingKuang[0]) ? View.VISIBLE : View.INVISIBLE;
                    holder.tv_xuqiu.setVisibility(xuqiuVisibility);
                    VdsAgent.onSetViewVisibility(holder.tv_xuqiu, xuqiuVisibility);
                    int xuhanVisibility = xuBaoQingKuang.length >= 2 && !TextUtils.isEmpty(xuBaoQingKuang[1]) ? View.VISIBLE : View.INVISIBLE;
                    holder.tv_xuhan.setVisibility(xuhanVisibility);
                    VdsAgent.onSetViewVisibility(holder.tv_xuhan, xuhanVisibility);
                } else {
                    holder.tv_xuqiu.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_xuqiu, View.INVISIBLE);
                    holder.tv_xuhan.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_xuhan, View.INVISIBLE);
                }


                holder.tv_name.setText(MiniClassStudentAttendents.get(position).getStudentName());
                holder.tv_status.setText(MiniClassCourseHelper.getInstance().getStudentStatus(MiniClassStudentAttendents.get(position).getMiniClassAttendanceStatus()));

                // A closed product that has not been charged shows the contract label in place of
                // the status text and icon. Every other read-only row shows the status and icon
                // and hides the label.
                if (StringUtils.isEquals(getItem(position).getContractProductStatus(), (MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value))
                        && !StringUtils.isEquals(getItem(position).getMiniClassStudentChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                    holder.tv_status.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_status, View.INVISIBLE);
                    holder.iv_icon.setVisibility(View.INVISIBLE);
                    holder.tv_complete.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_complete, View.VISIBLE);
                } else {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.tv_complete.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_complete, View.INVISIBLE);
                }

            }
            // Only a type 1 row can have status CLOSE_PRODUCT or ENDED, so neither branch runs for
            // type 0 rows. That keeps this code away from their unset tv_complete.
            if (StringUtils.isEquals(getItem(position).getContractProductStatus(), (MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.value))) {
                holder.tv_complete.setText(MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.name);
            } else if (StringUtils.isEquals(getItem(position).getContractProductStatus(), (MiniClassCourseHelper.ContractStatus.ENDED.value))) {
                holder.tv_complete.setText(MiniClassCourseHelper.ContractStatus.ENDED.name);
            }

            // Absent students get a red status text, and everyone else gets grey. This applies to
            // both row types.
            if (StringUtils.isEquals(MiniClassStudentAttendents.get(position).getMiniClassAttendanceStatus(), MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                holder.tv_status.setTextColor(view.getResources().getColor(R.color.AnezRed));
            } else {
                holder.tv_status.setTextColor(view.getResources().getColor(R.color.huise_text_color));
            }

            return convertView;
        }
    }

    /**
     * Shared by both layouts. Fields that a layout lacks stay null.
     */
    public class ViewHolder {
        CheckBox cb;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_status;
        TextView tv_xuqiu;
        TextView tv_xuhan;
        TextView tv_complete;
    }

    /**
     * Wraps the progress container in a new listener object on every call.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }

    /**
     * Pull-to-refresh is enabled only while the list is scrolled to its very top, so that dragging
     * down inside the list scrolls it rather than starting a refresh.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getChildAt counts from the first attached child, so this lookup only finds the top
            // child when firstVisibleItem is 0. Any other index fails the test below, which
            // disables refresh.
            View firstChild = view.getChildAt(firstVisibleItem);
            if (firstVisibleItem == 0 && null != firstChild && firstChild.getTop() == 0) {
                getSwipeRefreshLayout().setEnabled(true);
            } else {
                // Runs on every scroll callback, and each run looks up the refresh layout again
                // with findViewById.
                getSwipeRefreshLayout().setEnabled(false);
            }
        }
    };


    public void setDeductionBtnClickListener(View.OnClickListener deductionBtnClickListener) {
        Button button = Button.class.cast(view.findViewById(R.id.coursedetails_btn));
        // The button's parent is made visible here, so the deduction button only appears on
        // screens that register a handler for it.
        View buttonLayout = (View) button.getParent();
        buttonLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(buttonLayout, View.VISIBLE);
        button.setOnClickListener(deductionBtnClickListener);
    }

    /**
     * Only registers the click handler. The caller decides what choosing all does, for example by
     * calling setCheckAllOrNot.
     */
    public void setChooseAllListener(View.OnClickListener chooseAllListener) {
        tv_choose_all = TextView.class.cast(view.findViewById(R.id.tv_choose_all));
        tv_choose_all.setOnClickListener(chooseAllListener);
    }

    /**
     * Every row that isAllow accepts is set to CHARGED. Then the helper recounts the totals for
     * this view, and the list is redrawn. typePosition is not rebuilt here, so each row keeps the
     * layout chosen in setData.
     */
    public void setCheckAllOrNot() {
        for (int i = 0; i < MiniClassStudentAttendents.size(); i++) {
            if (MiniClassCourseHelper.getInstance().isAllow(MiniClassStudentAttendents.get(i))) {
                MiniClassStudentAttendents.get(i).setMiniClassStudentChargeStatus(CourseStatusHelp.CourseStatus.CHARGED.getValue());
            }
        }
        MiniClassCourseHelper.getInstance().notifyDeductionStaticsAll(this);
        adapter.notifyDataSetChanged();
    }


    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setBackBtnClickListener(View.OnClickListener onClickListener) {
            TextView textView = (TextView) view.findViewById(R.id.tv_back);
            Drawable drawable = view.getResources().getDrawable(R.drawable.fanhui);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without bounds the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setOnClickListener(onClickListener);
        }

        @Override
        public void setTitleLable(int stringResId) {
            // Expects a string resource id, not literal text.
            TextView.class.cast(view.findViewById(R.id.tv_title)).setText(stringResId);
        }

    };

    /**
     * Counts the map values equal to the PAID key. Keys are ignored, and only the charged tile is
     * updated. For example, values [PAID, other, PAID] display "2", and an empty map displays "0".
     */
    public void notifyStastics(Map<MiniClassStudentAttendent, String> data) {
        Collection<String> values = data.values();
        int chargedCount = 0;
        for (String value : values) {
            if (StringUtils.isEquals(value, MiniClassCourseHelper.ChargeStaus.PAID.getKey())) {
                chargedCount++;
            }
        }
        chargedNum.setText(String.valueOf(chargedCount));
    }
}
