/*
 * Builds and fills the double-teacher course detail screen on top of BannerOnePageVu. The base
 * class inflates the title bar and content layouts. The caller then runs initCourseBasicInfo
 * through the handler object to inflate each info row from its ViewStub, and later passes a
 * DoubleTeacherCourse to onHandlerCourseBasicInfo, setSdxs and setSjks to write values. Rows are
 * held in delegate fields, so the init calls must come before any setter that touches them. The
 * photo row is created by initPzqzItem and filled by onHandlerPzqzItem, which reports load results
 * through IVuViewListener, and updateRealStuNum recounts attendance from a returned Intent.
 */
package com.quanodex.xinghuo.manager.vu.course.doubleteacher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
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
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendanceParam;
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
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 双师课 课详情vu层
 * <p/>
 * 1.初始化一些布局，结合CourseStatusHelp，MiniClassCourseHelper
 * 2.给布局设置一些数据，结合业务代码
 * 3.初始化控件结合业务布局
 */


public class DoubleTCourseDetailVu extends BannerOnePageVu {
    /**
     * Root of the attendance-count block inflated by initsdxs; setsdxsClickListener attaches to
     * it, so that listener needs initsdxs to have run first.
     */
    private View inflate;
    /**
     * Assigned only in setBtnTextAndClick, which looks the button up again on every call.
     */
    private Button btn;
    /**
     * Scratch reference shared by every init method: each one overwrites it with the stub it is
     * about to inflate, so its value after a call means nothing to later code.
     */
    private ViewStub viewStub;


    /**
     * Info rows created by the init methods below; each stays null if its stub is not found in the
     * layout, and the handler writes to them without null checks, so initialization must precede
     * onHandlerCourseBasicInfo.
     */
    private InfoItemDelegate<TextView> skrq;
    private InfoItemDelegate<TextView> sksj;
    private InfoItemDelegate<TextView> ls;
    private InfoItemDelegate<TextView> xg;
    private InfoItemDelegate<TextView> js;
    private InfoItemDelegate<TextView> kczt;
    private InfoItemDelegate<TextView> jhks;
    private InfoItemDelegate<TextView> sjks;
    private InfoItemDelegate<TextView> xq;
    private InfoItemDelegate<TextView> yhysh;
    /**
     * Uses info_item_layout_14 rather than info_item_layout_1; its value view is filled by
     * CourseHelper, not by value().
     */
    private InfoItemViewDelegate<TextView> washRemark;
    private InfoItemDelegate<TextView> zbj;

    /**
     * Photo row, created only by initpzqz, which the initCourseBasicInfo chain does not call.
     */
    private InfoItemViewDelegate<ImageView> pzqm;
    /**
     * Looked up in initCourseBasicInfo and filled with the course's second class name.
     */
    private TextView lable;

    /**
     * Count cells inside the attendance block; vacateNum is inflated only when UserService reports
     * isSSUrl, otherwise it stays null.
     */
    private RealStudentNumDelegate totalNum;
    private RealStudentNumDelegate completelNum;
    private RealStudentNumDelegate leaveNum;
    private RealStudentNumDelegate vacateNum;
    private RealStudentNumDelegate absentNum;
    private RealStudentNumDelegate deductionNum;
    private GridView gv_student_num;


    /**
     * Optional receiver of photo-row events; every call on it is null-checked, so it may be set at
     * any time or never.
     */
    private IVuViewListener iVuViewListener;

    /**
     * Inflates the detail layout into the content stub handed over by BannerOnePageVu; every later
     * view.findViewById lookup for rows, button, refresh and progress views depends on this
     * layout.
     */
    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.fragment_double_teacher_course_detail);
        viewStub.inflate();
    }

    /**
     * Fills the banner stub with the title bar layout whose back button and title label
     * bannerOnePageImpl looks up.
     */
    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        viewStub.inflate();
    }

    /**
     * Each row initializer follows one pattern: find its stub, return this without inflating when
     * the stub is absent so the fluent chain in initCourseBasicInfo keeps going, otherwise inflate
     * info_item_layout_1 and set title, title color and borders.
     */
    public DoubleTCourseDetailVu initskrq() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_skrq));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        skrq = new InfoItemDelegate<TextView>(viewStub.inflate());
        skrq.title(R.string.course_date);
        skrq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        // The date, time and planned-hours rows pass 12 as the first border argument, while the
        // other rows pass 8.
        skrq.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public DoubleTCourseDetailVu initsksj() {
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

    public DoubleTCourseDetailVu initxq() {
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

    public DoubleTCourseDetailVu initls() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_ls));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        ls = new InfoItemDelegate<TextView>(viewStub.inflate());
        ls.title(R.string.main_teacher);
        ls.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        ls.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // The teacher value text gets the indicator color, matching that this value is made
        // clickable in setOnPhoneNumClickListener.
        ls.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public DoubleTCourseDetailVu initxg() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_xg));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        xg = new InfoItemDelegate<TextView>(viewStub.inflate());
        xg.title(R.string.twoteacher);
        xg.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        xg.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        xg.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    private DoubleTCourseDetailVu initjs() {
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

    private DoubleTCourseDetailVu initzbj() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_zbj));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        zbj = new InfoItemDelegate<TextView>(viewStub.inflate());
        zbj.title(R.string.zhibojian);
        zbj.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        zbj.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // The row is always inflated and then hidden unless isSSUrl; the handler still writes its
        // value, so the row must exist even when hidden.
        zbj.setVisibility(UserService.getIns().isSSUrl() ? View.VISIBLE : View.GONE);
        return this;
    }

    private DoubleTCourseDetailVu inityhysh() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_yhysh));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        yhysh = new InfoItemDelegate<TextView>(viewStub.inflate());
        yhysh.title(R.string.yunhuiyishihao);
        yhysh.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        yhysh.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Same visibility rule as the live room row above, and likewise still written by the
        // handler.
        yhysh.setVisibility(UserService.getIns().isSSUrl() ? View.VISIBLE : View.GONE);
        return this;
    }

    public DoubleTCourseDetailVu initkczt() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_kczt));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        kczt = new InfoItemDelegate<TextView>(viewStub.inflate());
        kczt.title(R.string.course_status);
        kczt.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        kczt.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Status row gets a fixed height of 53 dp with 18 dp below it, both converted to pixels
        // through CommonUtil.dip2px using the value view's context.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(kczt.valueView().getContext(), 53));
        lp.bottomMargin = CommonUtil.dip2px(kczt.valueView().getContext(), 18);
        kczt.setLayoutParams(lp);
        return this;
    }

    public DoubleTCourseDetailVu initjhks() {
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

    public DoubleTCourseDetailVu initsjks() {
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

    public DoubleTCourseDetailVu initWashRemark() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_washRemark));
        if (viewStub == null) {
            return this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_14);
        // Built through the factory with a literal title string instead of title(resId), and given
        // wrap-content height plus 18 dp margins above and below so a long remark can grow the
        // row.
        washRemark = InfoItemViewDelegate.newInfoItemViewDelegate(viewStub.inflate(), "审批备注");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 18);
        lp.topMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 18);
        washRemark.setLayoutParams(lp);
        return this;
    }

    /**
     * Inflates info_item_layout_3 and casts its root to BorderRelativeLayout, so that layout's
     * root must be that type or the cast throws ClassCastException. The root is kept in inflate
     * for the click listener.
     */
    private DoubleTCourseDetailVu initsdxs() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_sdxs));
        if (viewStub == null) {
            return DoubleTCourseDetailVu.this;
        }
        viewStub.setLayoutResource(R.layout.info_item_layout_3);
        inflate = viewStub.inflate();
        ((BorderRelativeLayout) inflate).setBorders(8);
        ((BorderRelativeLayout) inflate).setBorderWidth(2);
        ((BorderRelativeLayout) inflate).setBorderColor(view.getResources().getColor(R.color.com_border));
        TextView tv_real_student_num = (TextView) inflate.findViewById(R.id.tv_real_student_num);
        tv_real_student_num.setText(R.string.real_studentNum);
        // Count cells are built here because their stubs live inside the just-inflated block, not
        // directly in view.
        initsdxsNum(inflate);
        return DoubleTCourseDetailVu.this;
    }

    /**
     * Unlike the row initializers, these lookups have no null check, so each stub id must exist
     * inside the block. Every stub gets the same grid item layout and is wrapped in a
     * RealStudentNumDelegate.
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

        // This isSSUrl check must agree with the one in setSdxs, which dereferences vacateNum
        // under the same condition.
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
     * No null check on the stub, so it must exist in the layout. The placeholder drawable set here
     * is also the failure image used in onHandlerPzqzItem.
     */
    private void initpzqz() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_pzqm));
        viewStub.setLayoutResource(R.layout.info_item_layout_2);
        pzqm = new InfoItemViewDelegate<ImageView>(viewStub.inflate());
        pzqm.title(R.string.take_photo);
        pzqm.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        pzqm.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        pzqm.valueView().setImageResource(R.drawable.tianjiaxiangpian);
    }

    /**
     * Both rows share one listener; each phone number is stored as the tag of that row's value
     * view, where the shared listener can read it. Requires initls and initxg to have run and a
     * non-null course.
     */
    public void setOnPhoneNumClickListener(View.OnClickListener phoneNumListener, final DoubleTeacherCourse miniClassCourse) {
        xg.setOnClickListener(phoneNumListener);
        xg.valueView().setTag(miniClassCourse.getTeacherTwoPhone());
        ls.setOnClickListener(phoneNumListener);
        ls.valueView().setTag(miniClassCourse.getTeacherPhone());
    }

    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    /**
     * Binds title bar actions to the views inflated by onCreateBannerView; both methods look their
     * view up on each call.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(int courseDetails) {
            // Takes a string resource id, not text.
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(courseDetails);
        }


    };
    /**
     * Drives the screen: initCourseBasicInfo and initPzqzItem create rows, and
     * onHandlerCourseBasicInfo and onHandlerPzqzItem fill them, so each fill call needs its
     * matching init to have run.
     */
    private IMiniCourseDetailHandler miniClassCourseDetailHandlerImpl = new IMiniCourseDetailHandler<DoubleTeacherCourse>() {
        @Override
        public void onHandlerCourseBasicInfo(DoubleTeacherCourse doubleTCourse) {
            skrq.value(StringUtils.retIsNotBlank(doubleTCourse.getCourseDate()));
            // Start and end times are joined with a hyphen, e.g. "09:00" and "10:30" become
            // "09:00-10:30".
            sksj.value(doubleTCourse.getCourseTime() + "-" + doubleTCourse.getCourseEndTime());
            ls.value(doubleTCourse.getTeacherName());
            xg.value(doubleTCourse.getTeacherTwoName());
            js.value(doubleTCourse.getClassroom());
            zbj.value(doubleTCourse.getLiveRoomName());
            yhysh.value(doubleTCourse.getLiveRoomNumber());
            kczt.value(doubleTCourse.getCourseStatusName());
            // Planned hours are the hours value with a unit suffix appended by string
            // concatenation.
            jhks.value(doubleTCourse.getCourseHours() + "小时");
            lable.setText(doubleTCourse.getTwoTeacherClassTwoName());
            xq.value(doubleTCourse.getBlCampusName());
            // The audit status, wash flag and remark go to CourseHelper together with the remark
            // row's value view, and the helper sets that view.
            CourseHelper.setWashRemarkTextViewValue(StringUtils.retIsNotBlank(doubleTCourse.getAuditStatus()), doubleTCourse.getIsWashed(), StringUtils.retIsNotBlank(doubleTCourse.getWashRemark()), washRemark.valueView());
        }

        @Override
        public void initCourseBasicInfo() {
            // lable is found directly in the layout, not through a stub, before the row chain
            // runs.
            lable = (TextView) view.findViewById(R.id.coursedetails_name);
            // Chain order only decides the order stubs are inflated; on-screen order comes from
            // where each stub sits in the layout, since a stub is replaced in place.
            initskrq()
                    .initsksj()
                    .initls()
                    .initxg()
                    .initkczt()
                    .initjhks()
                    .initjs()
                    .initsjks()
                    .initsdxs()
                    .initxq()
                    .initWashRemark()
                    .initzbj()
                    .inityhysh();
        }


        @Override
        public void setBtnTextAndClick(String signIn, View.OnClickListener btnClickListener) {
            // Sets text and listener, then reveals the button's container; VdsAgent is told of the
            // visibility change alongside the normal call.
            btn = (Button) view.findViewById(R.id.coursedetails_btn);
            btn.setText(signIn);
            btn.setOnClickListener(btnClickListener);
            View v = view.findViewById(R.id.coursedetails_btn_layout);
            v.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(v, View.VISIBLE);
        }

        @Override
        public void initPzqzItem() {
            initpzqz();
        }

        @Override
        public void onHandlerPzqzItem(final DoubleTeacherCourse beans) {
            // With a picture name, builds its URL from AccessServer plus an OSS resize suffix
            // fitting 150 by 150, and loads it with disk and memory caching turned off, falling
            // back to the placeholder drawable on failure.
            if (!StringUtil.isEmpty(beans.getAttendacePicName())) {
                String Url = AccessServer.picAttend(beans.getAttendacePicName()) + OssUtils.Resize(OssUtils.Resize.mfit, 150, 150);
                DisplayImageOptions options = new DisplayImageOptions().setImageResOnFail(R.drawable.tianjiaxiangpian).setDiskCacheStrategy(DiskCacheStrategy.NONE).setDisableMemoryCache(true);
                // Both callbacks attach the same click handler, so the photo becomes tappable once
                // loading ends either way; they differ only in the flag passed to isLoadedImage.
                GlideLoader.get(pzqm.getView().getContext()).displayImage(pzqm.getView(), Url, options, new ImageLoadListener() {
                    @Override
                    public boolean onException(Exception e, String model) {
                        pzqm.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (null != iVuViewListener) {
                                    iVuViewListener.onPzqmItemClickListener(beans);
                                }
                            }
                        });
                        if (null != iVuViewListener) {
                            iVuViewListener.isLoadedImage(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onComplete(Drawable resource, String model) {
                        pzqm.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (null != iVuViewListener) {
                                    iVuViewListener.onPzqmItemClickListener(beans);
                                }
                            }
                        });
                        if (null != iVuViewListener) {
                            iVuViewListener.isLoadedImage(true);
                        }
                        return false;
                    }
                });
            } else if (beans.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                GlideLoader.get(pzqm.getView().getContext())
                        .clearView(pzqm.getView());
                pzqm.getView().setImageResource(0);
            }
        }
    };

    public InfoItemViewDelegate<ImageView> getPzqmItem() {
        return pzqm;
    }

    /**
     * 设置到课人数
     *
     * @param miniClassCourse
     */
    public void setSdxs(DoubleTeacherCourse miniClassCourse) {

        // Fills each count cell with a number from the course and an icon. leaveNum shows
        // getLateClassPeopleNum, while vacateNum, when present, shows getLeaveClassPeopleNum.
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

        deductionNum.setText(String.valueOf(miniClassCourse.getDeductionCount()));
        deductionNum.setImageResourse(R.drawable.xiaoban_kou);
    }

    /**
     * 根据课程状态设置实际课时
     *
     * @param miniClassCourse
     */
    public void setSjks(DoubleTeacherCourse miniClassCourse) {
        // Either branch writes the planned hours in the same format as the planned-hours row; sjks
        // must already be initialized.
        if (miniClassCourse != null && miniClassCourse.getCourseStatus().equals("NEW")) {
//当课程状态为新课时，这不展示实际完成课时，展示计划课时
            sjks.value(miniClassCourse.getCourseHours() + "小时");
        } else {
            sjks.value(miniClassCourse.getCourseHours() + "小时");
        }

    }

    //设置到课学生点击事件
    public void setsdxsClickListener(View.OnClickListener statusOnClickListener) {
        // inflate is set only by initsdxs, so call this after initCourseBasicInfo.
        inflate.setOnClickListener(statusOnClickListener);
    }


    public IMiniCourseDetailHandler getMiniClassCourseDetailHandlerImpl() {
        return miniClassCourseDetailHandlerImpl;
    }

    /**
     * Each call wraps the progress view in a new IProgressListener; no instance is kept.
     */
    public IProgressListener getIprogressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {

        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }

    public void setVuViewListener(IVuViewListener iVuViewListener) {
        this.iVuViewListener = iVuViewListener;
    }

    /**
     * Sets the listener on the row delegate, while onHandlerPzqzItem sets its own listener on the
     * image view returned by getView.
     */
    public void setPzqmClickListener(View.OnClickListener pzqmClickListener) {
        pzqm.setOnClickListener(pzqmClickListener);
    }

    /**
     * With no Intent, redraws all counts from the course and returns null. With an
     * attendance_result extra, counts each entry by type, rewrites the complete, leave, vacate and
     * absent cells and returns the list; totalNum and deductionNum keep their values. Without that
     * extra nothing changes and null is returned.
     */
    @SuppressWarnings("Since15")
    public ArrayList<DoubleTeacherStudentAttendanceParam> updateRealStuNum(DoubleTeacherCourse miniClassCourse, Intent data) {
        if (data == null) {
            setSdxs(miniClassCourse);
            return null;
        }
        if (data.hasExtra("attendance_result")) {
            ArrayList<DoubleTeacherStudentAttendanceParam> parcelableArrayListExtra = data.getParcelableArrayListExtra("attendance_result");
            int completeCount = 0;
            int leaveCount = 0;
            int vacateCount = 0;
            int absentCount = 0;

            // Types matching none of the four keys are not counted. Example: entries COMPLETE,
            // COMPLETE, LEAVE, ABSENT give complete 2, leave 1, vacate 0 and absent 1.
            for (DoubleTeacherStudentAttendanceParam param : parcelableArrayListExtra) {
                if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())) {
                    completeCount = completeCount + 1;
                } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())) {
                    leaveCount = leaveCount + 1;
                } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())) {
                    vacateCount = vacateCount + 1;
                } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                    absentCount = absentCount + 1;
                }
            }

            // Here leaveNum gets the LEAVE count and vacateNum the VACATE count from the list.
            completelNum.setText(completeCount + "");
            leaveNum.setText(leaveCount + "");
            // vacateNum only exists when the vacate item was inflated
            if (vacateNum != null) {
                vacateNum.setText(vacateCount + "");
            }
            absentNum.setText(absentCount + "");
            return parcelableArrayListExtra;
        }

        return null;
    }


    /**
     * T is the bean passed back on photo taps; this screen passes its DoubleTeacherCourse.
     */
    public interface IVuViewListener<T> {

        /**
         * Receives true after the photo loaded and false after loading failed.
         */
        void isLoadedImage(boolean isLoadedImage);

        void onPzqmItemClickListener(T bean);
    }
}
