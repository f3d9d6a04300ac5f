/*
 * Builds an attendance screen for one mini-class lesson: a title bar with a hidden extra button, a
 * row of count tiles, a xubao rate line, and a list with one radio group per student. The base
 * class inflates the content and banner stubs first. The caller then runs initsdxsNum and
 * initStuAttendance before setSdxs, setData or the listener setters, because those read the fields
 * the two init methods fill. The tiles start with the lesson's stored totals from setSdxs, and
 * notifyStastics later recounts them from a student-to-status map. UserService isSSUrl is read
 * again at each use rather than cached, and it decides whether the vacate tile and the third radio
 * option appear.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.ActionSheetDialog;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.http.TextUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

import org.apache.commons.lang3.StringUtils;

public class MiniClassCourseAttendanceVu extends BannerOnePageVu {
    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate completelNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate absentNum;
    private RealStudentNumDelegate vacateNum;
    private ViewStub viewStub;
    public TextView checkAll, xubaoRate;
    public Button btn_info;
    public ListView lv;
    private List<MiniClassStudentAttendent> miniClassStudentAttendents = new ArrayList<MiniClassStudentAttendent>();
    private boolean isOnlyCheck;
    public MyAdapter adapter;
    private LinearLayout xubaoRateLLt;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onCreateContentView(final ViewStub contentStub) {
        // The attendance layout must supply every id looked up later, including the stubs, the
        // list and the progress view.
        contentStub.setLayoutResource(R.layout.mini_class_attendance_layout);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(final ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.title_bar);
        final View bannerView = bannerStub.inflate();
        // The button is built in code and added to the inflated title bar, whose root must be a
        // ViewGroup for the cast below. The RelativeLayout rules only take effect if that root is
        // a RelativeLayout.
        btn_info = new Button(view.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        btn_info.setLayoutParams(lp);
        btn_info.setText(R.string.comfrime);
        btn_info.setTextColor(Color.WHITE);
        btn_info.setBackgroundDrawable(null);
        btn_info.setTextSize(20);
        ViewGroup.class.cast(bannerView).addView(btn_info);
        // The button stays hidden until setBtn_infoClickListener gives it a listener and shows it.
        btn_info.setVisibility(View.GONE);
    }

    /**
     * Each stub can be inflated only once, because inflating replaces the stub in the hierarchy,
     * so this method must run exactly once per content view. Every tile reuses the same grid item
     * layout, wrapped in its own delegate.
     */
    public void initsdxsNum() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_total));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);

        this.totalNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_complete));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        this.completelNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Leave));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        this.leaveNum = new RealStudentNumDelegate(viewStub.inflate());

        // the vacate counter is only shown when isSSUrl() is true
        if (UserService.getIns().isSSUrl()) {
            // When isSSUrl is false, vacateNum stays null, and every later use of it is guarded.
            viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_vacate));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            this.vacateNum = new RealStudentNumDelegate(viewStub.inflate());

        }

        viewStub = ViewStub.class.cast(view.findViewById(R.id.vs_Absent));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        this.absentNum = new RealStudentNumDelegate(viewStub.inflate());
    }

    /**
     * The adapter is attached here while the student list is still the empty list from the field
     * initializer. Rows therefore appear only after setData.
     */
    public void initStuAttendance() {
        xubaoRate = (TextView) view.findViewById(R.id.tv_xubao_rate);
        checkAll = (TextView) view.findViewById(R.id.tv_check_all);
        checkAllInfo = (ImageView) view.findViewById(R.id.iv_check_all_info);
        checkAll.setVisibility(View.VISIBLE);
        checkAllInfo.setVisibility(View.VISIBLE);
        checkAll.setSelected(true);
        xubaoRateLLt = (LinearLayout) view.findViewById(R.id.llt_xubao_rate);
        lv = (ListView) view.findViewById(R.id.lv_attendance);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Each call wraps the layout's progress view in a new listener object.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener((ProgressActivity) view.findViewById(R.id.progressActivity));
    }

    /**
     * These act as scratch counters for notifyStastics, which zeroes them after every use so a
     * call never adds to the previous one.
     */
    private int stuCompletelNum, stuLeaveNum, stuVacateNum, stuAbsentNum;//点名时学生考勤情况类型的数量

    /**
     * This needs both init methods to have run first, since it writes to the tiles, xubaoRate and
     * xubaoRateLLt.
     */
    public void setSdxs(MiniClassCourse miniClassCourse) {
        this.totalNum.setImageResourse(R.drawable.xiaoban_yin);
        this.totalNum.setText(String.valueOf(miniClassCourse.getStudentCount()));
        this.completelNum.setText(String.valueOf(miniClassCourse.getAttendanceCount()));
        this.completelNum.setImageResourse(R.drawable.xiaoban_shang);
        this.leaveNum.setText(String.valueOf(miniClassCourse.getLeaveClassPeopleNum()));
        this.leaveNum.setImageResourse(R.drawable.xiaoban_jia);
        // isSSUrl must give the same answer here as it did in initsdxsNum, or vacateNum is still
        // null.
        if (UserService.getIns().isSSUrl()) {
            this.vacateNum.setText(String.valueOf(miniClassCourse.getVacateClassPeopleNum()));
            this.vacateNum.setImageResourse(R.drawable.qing);
        }
        this.absentNum.setText(String.valueOf(miniClassCourse.getAbsentClassPeopleNum()));
        this.absentNum.setImageResourse(R.drawable.xiaoban_que);
        xubaoRate.setText(miniClassCourse.getRate() + "%");
        // The rate line is hidden when the rate is empty, "0.0" or "0". A rate of "12.5" is shown
        // as "12.5%".
        xubaoRateLLt.setVisibility((TextUtils.isEmpty(miniClassCourse.getRate()) || (miniClassCourse.getRate().equals("0.0") || miniClassCourse.getRate().equals("0"))) ? View.GONE : View.VISIBLE);

    }

    /**
     * Only the map's values are counted, each against the four status keys. Values matching no key
     * are ignored. For example, values COMPLETE, COMPLETE and ABSENT give complete 2, leave 0,
     * vacate 0 and absent 1. The total tile is left unchanged.
     */
    public void notifyStastics(Map<MiniClassStudentAttendent, String> map) {

        for (String type : map.values()) {
            if (type.equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())) {
                stuCompletelNum += 1;
            } else if (type.equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())) {
                stuLeaveNum += 1;
            } else if (type.equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())) {
                stuVacateNum += 1;
            } else if (type.equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                stuAbsentNum += 1;
            }
        }
        this.completelNum.setText(String.valueOf(stuCompletelNum));
        this.leaveNum.setText(String.valueOf(stuLeaveNum));
        // The null check stands in for isSSUrl, since vacateNum exists only when the vacate tile
        // was inflated.
        if (vacateNum != null)
            this.vacateNum.setText(String.valueOf(stuVacateNum));
        this.absentNum.setText(String.valueOf(stuAbsentNum));

        stuCompletelNum = 0;
        stuLeaveNum = 0;
        stuVacateNum = 0;
        stuAbsentNum = 0;

    }

    /**
     * The adapter reads this list and the isOnlyCheck flag during every getView, so the rows are
     * rebound against the new values.
     */
    public void setData(List<MiniClassStudentAttendent> datas, boolean isOnlyCheck) {

        this.miniClassStudentAttendents = datas;
        this.isOnlyCheck = isOnlyCheck;
        this.adapter.notifyDataSetChanged();
    }


    private String getXuBaoRate() {
        int xuBaoCount = 0;
        double rate = 0.00;
        for (MiniClassStudentAttendent student : miniClassStudentAttendents) {
            if (student != null && student.getXuBaoQingKuang().length > 0) {
                xuBaoCount += 1;
            }
        }
        rate = (xuBaoCount / (double) miniClassStudentAttendents.size());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
        String fnum = decimalFormat.format(rate * 100);
        return fnum + "%";
    }


    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * This implementation is handed out by getIBannerOnePageImpl so a caller can set up the shared
     * title bar views.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
            Drawable drawable = view.getResources().getDrawable(R.drawable.fanhui);
            // setCompoundDrawables draws a drawable using its own bounds. Without setBounds the
            // back icon would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_back.setCompoundDrawables(drawable, null, null, null);
            tv_back.setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(int textId) {
            TextView tv_title = TextView.class.cast(view.findViewById(R.id.tv_title));
            tv_title.setText(textId);
        }
    };

    /**
     * Rows are built with the view holder pattern. Recycled rows are rebound from the current list
     * each time, so every visual property has to be set on each bind, not only when the row is
     * first inflated.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * This flag shadows the outer checkAll TextView inside the adapter.
         */
        private boolean checkAll = false;

        /**
         * Setting the flag refreshes every visible row so getView can apply it.
         */
        public void setCheckAll(boolean checkAll) {
            this.checkAll = checkAll;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return miniClassStudentAttendents.size();
        }

        @Override
        public MiniClassStudentAttendent getItem(int position) {
            return miniClassStudentAttendents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            int type = getItemViewType(position);
            if (type == 0) {
                // The change listener is attached only when a row is first inflated.
                // setChekChangedListener must therefore be called before the list creates rows, or
                // rows built earlier never get it.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_attendance_item, parent, false);
                    holder.group = (RadioGroup) convertView.findViewById(R.id.rg_attendance);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    holder.tv_xuqiu = (TextView) convertView.findViewById(R.id.tv_xuqiu_name);
                    holder.tv_xuhan = (TextView) convertView.findViewById(R.id.tv_xuhan_name);
                    if (checkedChangeListener != null) {
                        holder.group.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The tag is reset on every bind because recycled rows move between students. A
                // listener reading the group's tag then gets this row's current student.
                holder.group.setTag(miniClassStudentAttendents.get(position));
                // The helper's isAllow check picks purple text on white or grey text on a muted
                // background.
                if (MiniClassCourseHelper.getInstance().isAllow(miniClassStudentAttendents.get(position))) {
                    holder.tv_name.setTextColor(view.getResources().getColor(R.color.text_color_purple));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.white));
                } else {
                    holder.tv_name.setTextColor(view.getResources().getColor(R.color.huise_text_color));
                    convertView.setBackgroundColor(view.getResources().getColor(R.color.personConsumeEmptyBgColor));
                }
                if (isOnlyCheck) {
                    for (int i = 0; i < holder.group.getChildCount(); i++) {
                        holder.group.getChildAt(i).setEnabled(true);
                    }
                }

                if (checkAll) {
                    holder.group.check(R.id.rb_complete);
                }
                // The group's third child is shown only when isSSUrl is true.
                holder.group.getChildAt(2).setVisibility(UserService.getIns().isSSUrl() ? View.VISIBLE : View.GONE);

                // The stored status picks the checked radio button, and any unmatched status
                // clears the group. RadioGroup.check also fires an attached
                // OnCheckedChangeListener when the selection changes, so binding can reach the
                // external listener too.
                if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())) {
                    holder.group.check(R.id.rb_complete);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())) {
                    holder.group.check(R.id.rb_leave);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())) {
                    holder.group.check(R.id.rb_vacate);
                } else if (miniClassStudentAttendents.get(position).getMiniClassAttendanceStatus().equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                    holder.group.check(R.id.rb_Absent);
                } else {
                    holder.group.clearCheck();
                }
                // Charged students get locked buttons unless isSSUrl is true. All other students
                // get enabled buttons.
                if (StringUtils.equals(miniClassStudentAttendents.get(position).getMiniClassStudentChargeStatus(), CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                    for (int i = 0; i < holder.group.getChildCount(); i++) {
                        if (UserService.getIns().isSSUrl()) {
                            holder.group.getChildAt(i).setEnabled(true);
                        } else {
                            holder.group.getChildAt(i).setEnabled(false);
                        }
                    }
                } else {
                    for (int i = 0; i < holder.group.getChildCount(); i++) {
                        holder.group.getChildAt(i).setEnabled(true);
                    }
                }
                // This runs after the charge check, so read-only mode disables every button
                // whatever the charge status.
                if (isOnlyCheck) {
                    for (int i = 0; i < holder.group.getChildCount(); i++) {
                        holder.group.getChildAt(i).setEnabled(false);
                    }
                }


                final MiniClassStudentAttendent student = miniClassStudentAttendents.get(position);
                // The first xubao entry goes to tv_xuqiu and the second to tv_xuhan. A missing or
                // empty entry makes its view INVISIBLE, so the row keeps its width. For example,
                // {"x", ""} shows only the first view.
                String[] xuBao = student.getXuBaoQingKuang();

                holder.tv_name.setText(student.getStudentName());
                if (xuBao != null && xuBao.length > 0) {
                    holder.tv_xuqiu.setText(xuBao.length >= 1 && !TextUtils.isEmpty(xuBao[0]) ? xuBao[0] : "");
                    holder.tv_xuhan.setText(xuBao.length >= 2 && !TextUtils.isEmpty(xuBao[1]) ? xuBao[1] : "");

                    holder.tv_xuqiu.setVisibility(xuBao.length >= 1 && !TextUtils.isEmpty(xuBao[0]) ? View.VISIBLE : View.INVISIBLE);
                    holder.tv_xuhan.setVisibility(xuBao.length >= 2 && !TextUtils.isEmpty(xuBao[1]) ? View.VISIBLE : View.INVISIBLE);

                } else {
                    holder.tv_xuqiu.setVisibility(View.INVISIBLE);
                    holder.tv_xuhan.setVisibility(View.INVISIBLE);
                }
                holder.tv_name.setTextColor(Color.parseColor("#DAB97A"));
                // Tapping the name opens an action sheet listing the student's contact. Choosing
                // it sends ACTION_DIAL with a tel: URI, which opens the dialer with the number
                // filled in but does not place the call. The item is read by its captured position
                // when the click happens.
                holder.tv_name.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View paramView) {
                        new ActionSheetDialog(view.getContext()).builder().setCancelable(false).setCanceledOnTouchOutside(true).
                                addSheetItem(getItem(position).getStudentContact(), ActionSheetDialog.SheetItemColor.BLACK,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                Uri data = Uri.parse("tel:" + getItem(position).getStudentContact());
                                                intent.setData(data);
                                                view.getContext().startActivity(intent);
                                            }
                                        }).show();
                    }
                });

            } else {
                if (convertView == null) {
                    holder = new ViewHolder();
                    // This layout carries only a name and a status label, and the label is looked
                    // up by the rb_leave id.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_class_attendance_item2, parent, false);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    holder.tv_complete = (TextView) convertView.findViewById(R.id.rb_leave);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tv_name.setText(getItem(position).getStudentName());
                if (calsadex.app.utils.StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.name)) {
                    holder.tv_complete.setText(MiniClassCourseHelper.ContractStatus.CLOSE_PRODUCT.name);
                } else if (calsadex.app.utils.StringUtils.isEquals(getItem(position).getContractProductStatus(), MiniClassCourseHelper.ContractStatus.ENDED.value)) {
                    holder.tv_complete.setText(MiniClassCourseHelper.ContractStatus.ENDED.name);
                }

            }

            return convertView;
        }

    }

    /**
     * Which fields are filled depends on the layout that was inflated, so fields for the other
     * layout stay null.
     */
    public class ViewHolder {
        RadioGroup group;
        TextView tv_name, tv_xuqiu, tv_xuhan, tv_complete;
    }


    /**
     * This shows the banner button built in onCreateBannerView and sets its click handler.
     */
    public void setBtn_infoClickListener(final View.OnClickListener btn_paixuListener) {
        btn_info.setVisibility(View.VISIBLE);
        btn_info.setOnClickListener(btn_paixuListener);
    }

    /**
     * The listener is stored and then attached in getView only to rows inflated afterwards.
     */
    public void setChekChangedListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public ImageView checkAllInfo;

    /**
     * checkAll is null until initStuAttendance runs, so this must be called after it.
     */
    public void setCheck_allClickListener(View.OnClickListener check_allClickListener) {
        this.checkAll.setOnClickListener(check_allClickListener);
    }

    /**
     * checkAllInfo is assigned in initStuAttendance, so this must also follow that call.
     */
    public void set_InfoClickListenser(View.OnClickListener listener) {
        this.checkAllInfo.setOnClickListener(listener);
    }
}
