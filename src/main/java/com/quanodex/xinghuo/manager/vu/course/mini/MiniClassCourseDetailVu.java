/*
 * Builds the detail screen for one mini class course on top of BannerOnePageVu. The content and
 * title layouts are inflated first, then a chain of init methods turns ViewStubs into labelled row
 * delegates. The handler object fills those rows from a MiniClassCourse and loads the attendance
 * photo with Glide. setSdxs and updateRealStuNum fill the attendance-count cells. The rows must be
 * initialised before anything fills them, because every setter dereferences fields that only the
 * init methods assign. The viewStub field is shared scratch space for all of them.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendanceParam;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.IMiniCourseDetailHandler;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;
import com.quanodex.xinghuo.manager.widget.MiniClassCourseDetailHandlerImpl;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/*
 * 包   名:com.quanodex.xinghuo.manager.vu.course.mini
 * 描   述:小班课程详情
 */
public class MiniClassCourseDetailVu extends BannerOnePageVu {
    /**
     * Reused scratch reference: every init method overwrites it with the stub it is about to
     * inflate, so its value only matters within a single method.
     */
    private ViewStub viewStub;
    /**
     * Assigned in initCourseBasicInfo; onHandlerCourseBasicInfo writes the class name here, so it
     * needs that call to have run first.
     */
    private TextView lable;
    private InfoItemDelegate<TextView> skrq;
    private InfoItemDelegate<TextView> sksj;
    private InfoItemDelegate<TextView> ls;//授课老师dl
    private InfoItemDelegate<TextView> xg;//学管dl
    private InfoItemDelegate<TextView> js;//教室dl
    private InfoItemDelegate<TextView> kczt;//课程状态dl
    private InfoItemDelegate<TextView> jhks;//计划课时dl
    private InfoItemDelegate<TextView> sjks;//实际课时dl
    private InfoItemViewDelegate<TextView> washRemark;//课程审批备注
    private InfoItemDelegate<TextView> xq;//校区dl
    /**
     * Header of the attendance block; setSdxs replaces its text, adding the rate when one is
     * present.
     */
    private TextView tv_student_num;
    private GridView gv_student_num;
    private RealStudentNumDelegate totalNum;//应到学生
    private RealStudentNumDelegate completelNum;//实到学生数
    private RealStudentNumDelegate leaveNum;//请假数
    /**
     * Created only when UserService reports isSSUrl; otherwise it stays null, which is why
     * updateRealStuNum checks it before writing.
     */
    private RealStudentNumDelegate vacateNum; //调假数
    private RealStudentNumDelegate absentNum;//缺勤数
    private RealStudentNumDelegate deductionNum;//扣除数
    /**
     * Root of the attendance block from initsdxs; setsdxsClickListener makes this whole block the
     * click target.
     */
    private View inflate;
    /**
     * Assigned only by initpzqz, reached through the handler's initPzqzItem, so getPzqmItem
     * returns null before that call.
     */
    private InfoItemViewDelegate<ImageView> pzqm;//拍照签名
    /**
     * Assigned in setBtnTextAndClick, not during the init chain.
     */
    private Button btn;

    /**
     * 视图事件反馈方式
     *
     * @param <T>
     */
    public interface IVuViewListener<T> {


        /**
         * Invoked with the course whose photo row was tapped; the click handler is attached only
         * after a load attempt finishes, whether it succeeded or failed.
         */
        void onPzqmItemClickListener(T t);

        /**
         * Receives true when the photo loaded and false when loading threw, letting the listener
         * know whether a picture is actually shown.
         */
        void isLoadedImage(boolean isLoaded);
    }


    @Override
    public void onCreateContentView(ViewStub stub) {
        // Inflating the content layout here is what puts the coursedetails_* stubs into view,
        // which every init method looks up.
        stub.setLayoutResource(R.layout.fragment_small_course_detail);
        stub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub stub) {
        // This title bar layout supplies ctb_btn_back and ctb_title_label, the two views
        // bannerOnePageImpl looks up.
        stub.setLayoutResource(R.layout.c_titlebar_l_tv);
        stub.inflate();
    }


    /**
     * Returns this so the init calls can be chained. When the stub is not found (an inflated
     * ViewStub replaces itself in the hierarchy), it returns early and leaves any existing
     * delegate as it was.
     */
    public MiniClassCourseDetailVu initskrq() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_skrq));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        skrq = new InfoItemDelegate<TextView>(viewStub.inflate());
        skrq.title(R.string.course_date);
        skrq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        skrq.setBorders(12, 2, view.getResources().getColor(R.color.com_border));

        return this;
    }

    public MiniClassCourseDetailVu initsksj() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_sksj));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        sksj = new InfoItemDelegate<TextView>(viewStub.inflate());
        sksj.title(R.string.course_time);
        sksj.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        sksj.setBorders(12, 2, view.getResources().getColor(R.color.com_border));


        return this;
    }

    public MiniClassCourseDetailVu initxq() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_xq));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        xq = new InfoItemDelegate<TextView>(viewStub.inflate());
        xq.title(R.string.campus);
        xq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        xq.setBorders(8, 2, view.getResources().getColor(R.color.com_border));

        return this;
    }

    public MiniClassCourseDetailVu initls() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_ls));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        ls = new InfoItemDelegate<TextView>(viewStub.inflate());
        ls.title(R.string.teacher);
        ls.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        ls.setBorders(8, 2, view.getResources().getColor(R.color.com_border));

        // The value text gets tab_indicator_color so it stands apart from plain rows; this row and
        // xg are the two rows setOnPhoneNumClickListener attaches to.
        ls.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));


        return this;
    }

    public MiniClassCourseDetailVu initxg() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_xg));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        xg = new InfoItemDelegate<TextView>(viewStub.inflate());
        xg.title(R.string.banzhuren);
        xg.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        xg.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        xg.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));


        return this;
    }

    /**
     * Private, unlike most siblings, so it runs only through the chain in initCourseBasicInfo.
     */
    private MiniClassCourseDetailVu initjs() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_js));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        js = new InfoItemDelegate<TextView>(viewStub.inflate());
        js.title(R.string.class_room);
        js.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        js.setBorders(8, 2, view.getResources().getColor(R.color.com_border));


        return this;
    }

    public MiniClassCourseDetailVu initkczt() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_kczt));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);

        kczt = new InfoItemDelegate<TextView>(viewStub.inflate());
        kczt.title(R.string.course_status);
        kczt.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        kczt.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Fixes the row at 53dp high with an 18dp bottom margin, with both converted to pixels for
        // the current screen by dip2px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(kczt.valueView().getContext(), 53));
        lp.bottomMargin = CommonUtil.dip2px(kczt.valueView().getContext(), 18);
        kczt.setLayoutParams(lp);


        return this;
    }

    public MiniClassCourseDetailVu initjhks() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_jhks));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        jhks = new InfoItemDelegate<TextView>(viewStub.inflate());
        jhks.title(R.string.plan_hour);
        jhks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        jhks.setBorders(12, 2, view.getResources().getColor(R.color.com_border));


        return this;
    }

    public MiniClassCourseDetailVu initsjks() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_sjks));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        sjks = new InfoItemDelegate<TextView>(viewStub.inflate());
        sjks.title(R.string.real_hour);
        sjks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        sjks.setBorders(8, 2, view.getResources().getColor(R.color.com_border));


        return this;
    }

    public MiniClassCourseDetailVu initWashRemark() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_washRemark));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_14);

        // Built through the factory with a literal title and a different item layout, so this row
        // carries a view value rather than a plain text title resource.
        washRemark = InfoItemViewDelegate.newInfoItemViewDelegate(viewStub.inflate(), "审批备注");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal 18dp top and bottom margins separate this row from its neighbours; height wraps
        // its content so longer remarks can grow.
        lp.bottomMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 18);
        lp.topMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 18);
        washRemark.setLayoutParams(lp);

        return this;
    }

    /**
     * The root of info_item_layout_3 is cast to BorderRelativeLayout, so that layout's root must
     * be of that type or the cast throws.
     */
    private MiniClassCourseDetailVu initsdxs() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_sdxs));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_3);
        inflate = viewStub.inflate();

        ((BorderRelativeLayout) inflate).setBorders(8);
        ((BorderRelativeLayout) inflate).setBorderWidth(2);
        ((BorderRelativeLayout) inflate).setBorderColor(view.getResources().getColor(R.color.com_border));

        tv_student_num = inflate.findViewById(R.id.tv_real_student_num);
        tv_student_num.setText(R.string.real_studentNum);

        // The count cells are nested stubs inside the block, so they are searched in inflate and
        // not in the whole content view.
        initsdxsNum(inflate);


        return this;
    }


    /**
     * Has no null guards: every stub id except vs_vacate must exist in the block, and the method
     * must run once per block, since an inflated stub can no longer be found.
     */
    private void initsdxsNum(View inflate) {

        viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_total));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        totalNum = new RealStudentNumDelegate(viewStub.inflate());


        viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_complete));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        completelNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_Leave));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        leaveNum = new RealStudentNumDelegate(viewStub.inflate());

        // The vacate cell is inflated only when isSSUrl is true; otherwise its stub stays
        // uninflated and vacateNum stays null.
        if (UserService.getIns().isSSUrl()) {
            viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_vacate));
            viewStub.setLayoutResource(R.layout.real_student_grid_item);
            vacateNum = new RealStudentNumDelegate(viewStub.inflate());
        }

        viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_Absent));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        absentNum = new RealStudentNumDelegate(viewStub.inflate());

        viewStub = ViewStub.class.cast(inflate.findViewById(R.id.vs_Deduction));
        viewStub.setLayoutResource(R.layout.real_student_grid_item);
        deductionNum = new RealStudentNumDelegate(viewStub.inflate());

    }

    /**
     * Has no null guard, unlike the row initialisers, so it relies on the content layout being
     * inflated and this stub not yet used.
     */
    private void initpzqz() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_pzqm));
        viewStub.setLayoutResource(R.layout.info_item_layout_2);
        pzqm = new InfoItemViewDelegate<ImageView>(viewStub.inflate());
        pzqm.title(R.string.take_photo);
        pzqm.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        pzqm.setBorders(8, 2, view.getResources().getColor(R.color.com_border));


        // Starts with the add-photo drawable; onHandlerPzqzItem clears it before loading and the
        // load options fall back to it on failure.
        pzqm.valueView().setImageResource(R.drawable.tianjiaxiangpian);

    }


    /**
     * Needs initls and initxg to have run. The mobile numbers are stored as tags on the value
     * views, while the listener itself is set on the delegates.
     */
    public void setOnPhoneNumClickListener(View.OnClickListener iPhoneNumClickListener,
                                           MiniClassCourse miniClassCourse) {
        xg.setOnClickListener(iPhoneNumClickListener);
        xg.valueView().setTag(miniClassCourse.getStudyManageMobile());
        ls.setOnClickListener(iPhoneNumClickListener);
        ls.valueView().setTag(miniClassCourse.getTeacherMobile());
    }

    /**
     * Lets the caller set the back action and title text; each call looks the title bar view up
     * again instead of caching it.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener rippleCompleteListener) {
            BorderRippleViewTextView.class.cast(view.findViewById(R.id.ctb_btn_back))
                    .setOnRippleCompleteListener(rippleCompleteListener);
        }

        @Override
        public void setTitleLable(int label) {
            TextView titleTv = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            titleTv.setText(label);
        }
    };

    /**
     * Exposes the title bar behaviour that onCreateBannerView's layout supports.
     */
    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * Callers drive the screen through this handler: initCourseBasicInfo before
     * onHandlerCourseBasicInfo, and initPzqzItem before onHandlerPzqzItem.
     */
    public IMiniCourseDetailHandler getMiniClassCourseDetailHandlerImpl() {
        return miniClassCourseDetailHandlerImpl;
    }

    public InfoItemViewDelegate<ImageView> getPzqmItem() {
        return pzqm;
    }


    /**
     * Each method writes to fields of the enclosing Vu, so these handlers share state with
     * setSdxs, setSjks and updateRealStuNum.
     */
    private MiniClassCourseDetailHandlerImpl miniClassCourseDetailHandlerImpl = new MiniClassCourseDetailHandlerImpl() {
        @Override
        public void onHandlerCourseBasicInfo(MiniClassCourse info) {
            skrq.value(StringUtils.retIsNotBlank(info.getCourseDate()));
            // Joins start and end time with a dash, for example "09:00" and "10:30" become
            // "09:00-10:30".
            sksj.value(info.getCourseTime() + "-" + info.getCourseEndTime());
            ls.value(info.getTeacherName());
            xg.value(info.getStudyManegerName());
            js.value(info.getClassroom());
            kczt.value(info.getCourseStatusName());
            // Shows the planned hours followed by the unit 小时.
            jhks.value(String.valueOf(info.getCourseHours()) + "小时");
            lable.setText(info.getMiniClassName());
            xq.value(info.getBlCampusName());
            // CourseHelper decides the remark row's text from the audit status, the washed flag
            // and the remark, with blank-checked strings passed in.
            CourseHelper.setWashRemarkTextViewValue(StringUtils.retIsNotBlank(info.getAuditStatus()),
                    info.IsWashed(), StringUtils.retIsNotBlank(info.getWashRemark()), washRemark.valueView());

        }

        @Override
        public void initCourseBasicInfo() {
            lable = (TextView) view.findViewById(R.id.coursedetails_name);
            // The chain order decides which stubs get inflated. initsdxs must be in it before
            // setSdxs or setsdxsClickListener is called, and initls and initxg before
            // setOnPhoneNumClickListener.
            initskrq().initsksj()
                    .initls().initxg().initkczt().initjhks().initjs().initsjks().initsdxs().initxq()
                    .initWashRemark();
        }

        @Override
        public void setBtnTextAndClick(String text, View.OnClickListener btnListener) {
            // The button's container is made visible only here, so the button stays hidden until a
            // caller supplies text and a listener.
            btn = view.findViewById(R.id.coursedetails_btn);
            btn.setText(text);
            btn.setOnClickListener(btnListener);
            View view1 = view.findViewById(R.id.coursedetails_btn_layout);
            view1.setVisibility(View.VISIBLE);
            // Passes the same visibility change on to VdsAgent after it has been applied to the
            // view.
            VdsAgent.onSetViewVisibility(view1, View.VISIBLE);
        }

        @Override
        public void initPzqzItem() {
            initpzqz();
        }

        @Override
        public void onHandlerPzqzItem(final MiniClassCourse info) {
            // With a picture name, it builds the URL from AccessServer plus an OSS resize suffix
            // for a 150 by 150 fit. Memory and disk caching are both disabled, so each display
            // fetches the picture again.
            if (!StringUtil.isEmpty(info.getAttendacePicName())) {
                // Clears the placeholder before the request so the old drawable is not left
                // showing while the load runs.
                pzqm.getView().setImageResource(0);
                String url = AccessServer.picAttend(info.getAttendacePicName())
                        + OssUtils.Resize(OssUtils.Resize.mfit, 150, 150);
                DisplayImageOptions options = new DisplayImageOptions()
                        .setImageResOnFail(R.drawable.tianjiaxiangpian)
                        .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                        .setDisableMemoryCache(true);
                GlideLoader.get(pzqm.getView().getContext()).displayImage(
                        pzqm.getView(), url,
                        options, new ImageLoadListener() {

                            @Override
                            public boolean onException(Exception failReason, String imageUtl) {
                                // Both outcomes attach the same click handler, so the photo row
                                // becomes clickable whether the load failed or not; only the flag
                                // sent to isLoadedImage differs.
                                pzqm.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (iVuViewListener != null) {
                                            iVuViewListener.onPzqmItemClickListener(info);
                                        }
                                    }
                                });
                                if (iVuViewListener != null) {
                                    iVuViewListener.isLoadedImage(false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onComplete(Drawable resource, String imageUrl) {
                                // Same click wiring as the failure branch; a tap reports the
                                // captured course to the listener.
                                pzqm.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        if (iVuViewListener != null) {
                                            iVuViewListener.onPzqmItemClickListener(info);
                                        }
                                    }
                                });
                                if (iVuViewListener != null) {
                                    // Tells the listener a picture is on screen, as opposed to the
                                    // false sent from onException.
                                    iVuViewListener.isLoadedImage(true);
                                }
                                return false;
                            }
                        }
                );
            } else if (info.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                GlideLoader.get(pzqm.getView().getContext()).clearView(pzqm.getView());
                pzqm.getView().setImageResource(0);
            }
        }
    };


    /**
     * Needs initsdxs. The header shows the rate only when it is non-empty and not "0.0" or "0": a
     * rate of "85.5" gives "实到学生人数(续报率 85.5%)", and "0" gives plain "实到学生人数".
     */
    public void setSdxs(MiniClassCourse dteail) {
        String _str = "实到学生人数(续报率 " + dteail.getRate() + "%)";
        tv_student_num.setText(TextUtils.isEmpty(dteail.getRate()) || dteail.getRate().equals("0.0") || dteail.getRate().equals("0") ? "实到学生人数" : _str);

        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(dteail.getStudentCount()));

        completelNum.setText(String.valueOf(dteail.getCompleteClassPeopleNum()));
        completelNum.setImageResourse(R.drawable.xiaoban_shangke);

        leaveNum.setText(String.valueOf(dteail.getLeaveClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.qing);

        // Checks the same condition under which vacateNum was created, so the vacate cell is
        // written only when it exists.
        if (UserService.getIns().isSSUrl()) {
            vacateNum.setText(String.valueOf(dteail.getVacateClassPeopleNum()));
            vacateNum.setImageResourse(R.drawable.qing);
        }

        absentNum.setText(String.valueOf(dteail.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);

        // The deduction count comes only from the course data here; updateRealStuNum never changes
        // it.
        deductionNum.setText(String.valueOf(dteail.getDeductionCount()));
        deductionNum.setImageResourse(R.drawable.xiaoban_kou);
    }

    /**
     * Writes the course hours followed by 小时 into the actual-hours row; sjks must have been
     * created by the init chain.
     */
    public void setSjks(MiniClassCourse info) {
        if (info != null && info.getCourseStatus().equals("NEW")) {
            sjks.value(String.valueOf(info.getCourseHours()) + "小时");
        } else {
            sjks.value(String.valueOf(info.getCourseHours()) + "小时");
        }
    }

    /**
     * Makes the whole attendance block clickable; inflate exists only after initsdxs has run.
     */
    public void setsdxsClickListener(View.OnClickListener seeSchoolFellowListener) {
        inflate.setOnClickListener(seeSchoolFellowListener);
    }

    /**
     * Returns a new wrapper on each call, with every wrapper around the same ProgressActivity
     * view.
     */
    public IProgressListener getIprogressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    /**
     * Looks the refresh layout up on each call; the view comes from the content layout.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }


    /**
     * Null until setVuViewListener is called; every callback checks for null, so photo clicks and
     * load results are dropped silently without a listener.
     */
    private IVuViewListener iVuViewListener;

    public void setVuViewListener(IVuViewListener vuViewListener) {
        iVuViewListener = vuViewListener;
    }

    /**
     * Sets a listener on the delegate itself, apart from the image click handler that
     * onHandlerPzqzItem attaches to the image view after a load.
     */
    public void setPzqmClickListener(View.OnClickListener onClickListener) {
        pzqm.setOnClickListener(onClickListener);
    }

    /**
     * With no result intent, it refreshes every count from data and returns null. With an
     * attendance_result extra, it recounts from the returned list and returns it: COMPLETE,
     * COMPLETE, LEAVE, ABSENT gives 2 completed, 1 leave, 0 vacate and 1 absent. Types matching no
     * status are not counted. An intent without the extra changes nothing and returns null.
     */
    public ArrayList<MiniClassStudentAttendanceParam> updateRealStuNum(MiniClassCourse data, Intent onActivityResultIntent) {
        ArrayList<MiniClassStudentAttendanceParam> result = null;
        if (onActivityResultIntent == null) {
            setSdxs(data);
            return result;
        }
        if (onActivityResultIntent.hasExtra("attendance_result")) {

            int completerCount = 0;
            int leaveCount = 0;
            int vacateCount = 0;
            int absentCount = 0;
            result = onActivityResultIntent.getParcelableArrayListExtra("attendance_result");
            for (MiniClassStudentAttendanceParam miniClassStudentAttendanceParam : result) {
                if (miniClassStudentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())) {
                    completerCount++;
                } else if (miniClassStudentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())) {
                    leaveCount++;
                } else if (miniClassStudentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())) {
                    vacateCount++;
                } else if (miniClassStudentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                    absentCount++;
                }
            }
            // Only the completed, leave, vacate and absent cells are rewritten; the total and
            // deduction cells keep the values from the last setSdxs.
            completelNum.setText(String.valueOf(completerCount));
            leaveNum.setText(String.valueOf(leaveCount));
            // The vacate cell may not exist when isSSUrl was false, so a vacate count is computed
            // but shown only if the cell was created.
            if (vacateNum != null) {
                vacateNum.setText(String.valueOf(vacateCount));
            }
            absentNum.setText(String.valueOf(absentCount));
        }
        return result;
    }
}
