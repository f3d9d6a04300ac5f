/*
 * Builds and fills the screen that shows the details of one one-to-one course. The content and
 * title-bar layouts are inflated into the base class's stubs. Each info row sits in its own
 * ViewStub, which an init method inflates and wraps in a delegate kept in a field. The handler
 * object's initCourseBasicInfo creates the rows and its onHandlerCourseBasicInfo writes a
 * CourseDetails into them, so the first must run before the second. The other public setters
 * change buttons, the actual-hours row and row click listeners, and they need the rows they touch
 * to exist already.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.entity.CourseDetails;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;
import com.quanodex.xinghuo.manager.widget.OnetoOneCourseDetailHandlerImpl;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class OneToOneCourseDetailVu extends BannerOnePageVu {

    /**
     * Row delegates set by the init methods below. Each stays null until its init method finds and
     * inflates its stub, so any setter that touches a row needs that init to have run first.
     */
    private InfoItemDelegate<TextView> coursedetails_skrq;
    private InfoItemDelegate<TextView> coursedetails_sksj;
    private InfoItemViewDelegate<ImageView> coursedetails_pzqm;
    protected InfoItemViewDelegate<TextView> dzqmInfoItemViewDelegate; //电子签名
    private InfoItemDelegate<TextView> coursedetails_kcbh;
    private InfoItemDelegate<TextView> coursedetails_xs;
    private InfoItemDelegate<TextView> coursedetails_ls;
    private InfoItemDelegate<TextView> coursedetails_xg;
    private InfoItemDelegate<TextView> coursedetails_kczt;
    private InfoItemDelegate<TextView> coursedetails_xq;
    private InfoItemDelegate<TextView> coursedetails_jhks;
    /**
     * Actual-hours row, built by initsjks and not by initCourseBasicInfo. It is public, unlike the
     * other text rows.
     */
    public InfoItemDelegate<TextView> coursedetails_sjks;
    /**
     * Tip view of the actual-hours row, read again each time initsjks runs.
     */
    public TextView scanTip;

    private InfoItemViewDelegate<TextView> washRemark;
    /**
     * Shared by the row init methods. Each one overwrites it with the stub it looks up, so it ends
     * up holding the last stub found. initDZQM uses a local variable instead.
     */
    private ViewStub viewStub;
    private TextView lable;

    /**
     * Assigned only by setBtnTextAndClick. setResetBtnClick and the scan setters use local
     * variables of the same name.
     */
    private Button btn;

    /**
     * Keeps the last four characters of the id: "ABC123456" gives "3456", an id shorter than four
     * such as "12" comes back whole, and null gives an empty string.
     */
    private String getCourseIdLast4Char(final String courseId) {
        if (courseId == null) return "";
        if (courseId.length() < 4) return courseId;
        return courseId.substring(courseId.length() - 4);
    }

    /**
     * Looks the reset button up on each call, attaches the listener and forces it visible. As with
     * every visibility change in this class, the change is also passed to VdsAgent.
     */
    public void setResetBtnClick(View.OnClickListener onClickListener) {
        Button btn = (Button) view.findViewById(R.id.coursedetails_btn_reset);
        btn.setOnClickListener(onClickListener);
        btn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btn, View.VISIBLE);
    }


    /**
     * False hides the scan button with GONE, so it takes no space. The listener is attached either
     * way.
     */
    public void setScanBtnClick(View.OnClickListener onClickListener, boolean isVisable) {
        Button btn = (Button) view.findViewById(R.id.coursedetails_scan);
        int visibility = isVisable ? View.VISIBLE : View.GONE;
        btn.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(btn, visibility);
        btn.setOnClickListener(onClickListener);
    }

    /**
     * Uses the same button and visibility rule as setScanBtnClick but changes only the text, so
     * the listener already set stays in place.
     */
    public void setScanBtn(String text, boolean isVisable) {
        Button btn = (Button) view.findViewById(R.id.coursedetails_scan);
        int visibility = isVisable ? View.VISIBLE : View.GONE;
        btn.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(btn, visibility);
        btn.setText(text);
    }

    /**
     * Raw-typed callback. In this class it is read only by the e-signature row's click handler.
     */
    private IVuViewListener iVuViewListener;

    /** 设置条目点击回调 */
    public void setPzqzImageViewListener(IVuViewListener iVuViewListener) {
        this.iVuViewListener = iVuViewListener;
    }

    /**
     * Callbacks for the photo row and the e-signature row. Only onDZQMClick is invoked by this
     * class.
     */
    public interface IVuViewListener<T> {
        void onPzqmItemClickListener(final T imgs);

        void isLoadedImage(boolean isLoaded);

    void onDZQMClick();
    }


    /**
     * Shows or hides the whole button container. setBtnTextAndClick makes it visible again.
     */
    public void setBtnVisibility(int visibility) {
        View btn = view.findViewById(R.id.coursedetails_btn_layout);
        btn.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(btn, visibility);
    }

    /**
     * Acts on the same button that setBtnTextAndClick labels, not on its container.
     */
    public void setKaoqinBtnVisibility(int visibility) {
        View btn = view.findViewById(R.id.coursedetails_btn);
        btn.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(btn, visibility);
    }


    /**
     * Inflates the photo row with info_item_layout_2, titles it and shows a placeholder drawable
     * as its image. It has no null guard, so the stub must still be in the layout when
     * initPzqzItem calls it.
     */
    private void initpzqz() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_pzqm);
        viewStub.setLayoutResource(R.layout.info_item_layout_2);
        coursedetails_pzqm = new InfoItemViewDelegate<>(viewStub.inflate());
        coursedetails_pzqm.title(R.string.class_bill);
        coursedetails_pzqm.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_pzqm.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        coursedetails_pzqm.valueView().setImageResource(R.drawable.tianjiaxiangpian);
    }

    /**
     * Handler returned by getOnetoOneCourseDetailHandlerImpl. Its methods write straight into this
     * Vu's fields, so initCourseBasicInfo must build the rows before onHandlerCourseBasicInfo
     * fills them.
     */
    private OnetoOneCourseDetailHandlerImpl onetoOneCourseDetailHandlerImpl = new OnetoOneCourseDetailHandlerImpl() {
        @Override
        public void onHandlerPzqzItem(final CourseDetails courseDetails) {
        }

        @Override
        public void onHandlerCourseBasicInfo(final CourseDetails courseDetails) {
            coursedetails_skrq.value(StringUtils.retIsNotBlank(courseDetails.getCourseDate()));
            coursedetails_sksj.value(StringUtils.retIsNotBlank(courseDetails.getCourseTime()));
            // Only the last four id characters are shown, which matches the literal title set in
            // initkcbh.
            coursedetails_kcbh.value(getCourseIdLast4Char(courseDetails.getCourseId()));
            coursedetails_xs.value(StringUtils.retIsNotBlank(courseDetails.getStudentName()));
            coursedetails_ls.value(StringUtils.retIsNotBlank(courseDetails.getTeacherName()));
            coursedetails_xg.value(StringUtils.retIsNotBlank(courseDetails.getStudyManagerName()));
            coursedetails_kczt.value(StringUtils.retIsNotBlank(courseDetails.getCourseStatusName()));
            coursedetails_xq.value(StringUtils.retIsNotBlank(courseDetails.getBlCampusName()));
            // Planned minutes go through getMinutesString, so 90 shows as 1 hour 30 minutes and
            // null shows as an empty string.
            coursedetails_jhks.value(getMinutesString(courseDetails.getPlanNatureMinutes()));
            // Audit status, washed flag and remark are passed to CourseHelper together with the
            // row's text view, and CourseHelper sets what that view shows.
            CourseHelper.setWashRemarkTextViewValue(StringUtils.retIsNotBlank(courseDetails.getAuditStatus()), courseDetails.IsWashed(), StringUtils.retIsNotBlank(courseDetails.getWashRemark()), washRemark.valueView());
            // Joins grade and subject with a dot: grade "G3" and subject "Math" give "G3.Math".
            lable.setText(courseDetails.getGrade() + "." + courseDetails.getSubject());
                /* 电子签名 */
            if (courseDetails.isElectronicSignComplete()) {
                dzqmInfoItemViewDelegate.valueView().setText("已完成");
            } else {
                dzqmInfoItemViewDelegate.valueView().setText("未完成");
            }
        }

        @Override
        public void initCourseBasicInfo() {
            // The header label has no stub, so it is looked up directly. Every init in the chain
            // returns this, so a missing stub skips only that row and the chain goes on.
            lable = (TextView) view.findViewById(R.id.coursedetails_name);
            initskrq().initsksj().initkcbh()
                    .initxs().initls().initxg().initkczt().initjhks().initxq().initWashRemark()// 审批备注
                    .initDZQM();//电子签名
        }

        @Override
        public void setBtnTextAndClick(String btnName, View.OnClickListener onClickListener) {
            // Stores the button in the field, then shows both the button and its container,
            // because setBtnVisibility may have hidden the container.
            btn = (Button) view.findViewById(R.id.coursedetails_btn);
            btn.setText(btnName);
            btn.setOnClickListener(onClickListener);
            btn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btn, View.VISIBLE);
            View btnLayout = view.findViewById(R.id.coursedetails_btn_layout);
            btnLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnLayout, View.VISIBLE);
        }


        @Override
        public void initPzqzItem() {
            // The photo row is built only through this hook and is not part of
            // initCourseBasicInfo.
            initpzqz();
        }
    };

    public OnetoOneCourseDetailHandlerImpl getOnetoOneCourseDetailHandlerImpl() {
        return onetoOneCourseDetailHandlerImpl;
    }


    @Override
    public void onCreateContentView(final ViewStub view) {
        // The parameter named view shadows the inherited view field, so the inflation goes into
        // the stub that is passed in.
        view.setLayoutResource(R.layout.fragment_onetoone_course_detail);
        view.inflate();
    }

    @Override
    public void onCreateBannerView(final ViewStub viewStub) {
        // Inflates the title-bar layout into the banner stub. bannerOnePageImpl later looks its
        // title label and back button up by id.
        viewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        viewStub.inflate();
    }

    /**
     * Same pattern for each text row: find the stub, return early when none is found so the field
     * keeps its old value, inflate info_item_layout_1 and wrap it, then set the title, title color
     * and borders.
     */
    public OneToOneCourseDetailVu initskrq() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_skrq);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_skrq = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_skrq.title(R.string.course_date);
        coursedetails_skrq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_skrq.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OneToOneCourseDetailVu initsksj() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_sksj);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_sksj = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_sksj.title(R.string.course_time);
        coursedetails_sksj.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_sksj.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OneToOneCourseDetailVu initkcbh() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_kcbh);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_kcbh = new InfoItemDelegate<>(viewStub.inflate());
        // The title is a literal rather than a string resource, and it names the row as the last
        // four digits of the course number.
        coursedetails_kcbh.title("课程编号后四位");
        coursedetails_kcbh.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_kcbh.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OneToOneCourseDetailVu initxs() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_xs);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_xs = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_xs.title(R.string.student);
        coursedetails_xs.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_xs.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // The student, teacher and study-manager rows also recolor their value text. These are the
        // three rows that setOnPhoneNumClickListener makes clickable.
        coursedetails_xs.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public OneToOneCourseDetailVu initls() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_ls);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_ls = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_ls.title(R.string.teacher);
        coursedetails_ls.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_ls.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        coursedetails_ls.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public OneToOneCourseDetailVu initxg() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_xg);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_xg = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_xg.title(R.string.student_manager);
        coursedetails_xg.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_xg.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        coursedetails_xg.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public OneToOneCourseDetailVu initxq() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_xq);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_xq = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_xq.title(R.string.campus);
        coursedetails_xq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_xq.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OneToOneCourseDetailVu initkczt() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_kczt);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_kczt = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_kczt.title(R.string.course_status);
        coursedetails_kczt.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_kczt.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Gives the status row a fixed height of 53dp and a bottom margin of 18dp, both converted
        // with CommonUtil.dip2px from the value view's context.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(coursedetails_kczt.valueView().getContext(), 53.0F));
        layoutParams.bottomMargin = CommonUtil.dip2px(coursedetails_kczt.valueView().getContext(), 18.0F);
        coursedetails_kczt.setLayoutParams(layoutParams);
        return this;
    }

    public OneToOneCourseDetailVu initjhks() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_jhks);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        coursedetails_jhks = new InfoItemDelegate<>(viewStub.inflate());
        coursedetails_jhks.title(R.string.plan_hour);
        coursedetails_jhks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_jhks.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OneToOneCourseDetailVu initWashRemark() {
        viewStub = (ViewStub) view.findViewById(R.id.coursedetails_washRemark);
        if (viewStub == null) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_14);
        // Uses info_item_layout_14 and the delegate factory with a literal title. Its layout
        // params wrap the height and add 18dp below and 9dp above.
        washRemark = InfoItemViewDelegate.newInfoItemViewDelegate(viewStub.inflate(), "审批备注");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 18.0F);
        layoutParams.topMargin = CommonUtil.dip2px(washRemark.valueView().getContext(), 9.0F);
        washRemark.setLayoutParams(layoutParams);
        return this;
    }

    /** 初始化电子签名 */
    private OneToOneCourseDetailVu initDZQM() {
        // A local stub variable leaves the shared viewStub field untouched, unlike the other init
        // methods.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.coursedetails_dzqm);
        if (null == viewStub) return this;
        viewStub.setLayoutResource(R.layout.info_item_layout_dzqm);
        dzqmInfoItemViewDelegate = InfoItemViewDelegate.newInfoItemViewDelegate(viewStub.inflate(), "电子签名");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = CommonUtil.dip2px(dzqmInfoItemViewDelegate.valueView().getContext(), 18.0F);
        dzqmInfoItemViewDelegate.setLayoutParams(layoutParams);

        // 电子签名的点击事件
        dzqmInfoItemViewDelegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks are forwarded only after setPzqzImageViewListener has supplied a
                // listener. Until then they do nothing.
                if (iVuViewListener != null) {
                    iVuViewListener.onDZQMClick();
                }
            }
        });
        return this;
    }


    /**
     * Inflation here depends on the field, not on the stub. The first call inflates, and later
     * calls skip straight to restyling, so the row can switch between INPUT and READ any number of
     * times. The stub is still looked up on every call and stored in viewStub.
     */
    public OneToOneCourseDetailVu initsjks(SjksViewStyle jsViewStyle) {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_sjks));
        if (coursedetails_sjks == null) {
            viewStub.setLayoutResource(R.layout.info_item_layout_1);
            coursedetails_sjks = new InfoItemDelegate<>(viewStub.inflate());
        }
        coursedetails_sjks.setHeight(70);

        // INPUT shows the arrow. READ hides it with INVISIBLE, so the row keeps its layout space.
        // Any other value, including null, leaves the arrow as it was.
        if (jsViewStyle == SjksViewStyle.INPUT) {
            View arrow = coursedetails_sjks.arrowView();
            arrow.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(arrow, View.VISIBLE);
        } else if (jsViewStyle == SjksViewStyle.READ) {
            View arrow = coursedetails_sjks.arrowView();
            arrow.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(arrow, View.INVISIBLE);
        }

        coursedetails_sjks.title(R.string.real_hour);
        coursedetails_sjks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        coursedetails_sjks.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Read again on every call and exposed through the public scanTip field.
        scanTip = (TextView) coursedetails_sjks.getTip();
        return this;
    }

    /**
     * This setter and setsjksVisibility need initsjks to have run, because coursedetails_sjks is
     * null until then.
     */
    public void setsjksListener(View.OnClickListener onClickListener) {
        coursedetails_sjks.setOnClickListener(onClickListener);
    }


    public void setsjksVisibility(int visibility) {
        coursedetails_sjks.setVisibility(visibility);
    }

    /**
     * Splits by integer division and remainder: 125 gives 2 hours 5 minutes, 60 gives hours only,
     * 45 gives minutes only, and 0 gives 0 minutes. Negative input falls into the first branch
     * too; for example, -90 gives hour -1 and minute -30, so the result is 0 minutes. Null returns
     * an empty string.
     */
    public static String getMinutesString(final Integer shijiMinutes) {
        if (shijiMinutes == null) {
            return "";
        } else {
            int shijiHour = shijiMinutes / 60;
            int shijiMinute = shijiMinutes % 60;
            if (shijiHour <= 0 && shijiMinute <= 0) {
                return "0分钟";
            } else if (shijiHour <= 0 && shijiMinute > 0) {
                return shijiMinute + "分钟";
            } else if (shijiHour > 0 && shijiMinute <= 0) {
                return shijiHour + "小时";
            } else {
                return shijiHour + "小时" + shijiMinute + "分钟";
            }
        }
    }


    /**
     * Result type 1 shows teacher-on-leave text and type 2 shows student-on-leave text, whatever
     * the minutes are. For any other type, null minutes show voidValue; for example, type 0 with
     * 90 minutes shows 1 hour 30 minutes.
     */
    public void setsjks(final int attendanceResultType, final Integer shijiMinutes, final String voidValue) {
        if (1 == attendanceResultType) {
            coursedetails_sjks.value("老师请假");
        } else if (2 == attendanceResultType) {
            coursedetails_sjks.value("学生请假");
        } else {
            if (shijiMinutes == null) {
                coursedetails_sjks.value(voidValue);
            } else {
                coursedetails_sjks.value(getMinutesString(shijiMinutes));
            }
        }
    }

    public void setSjksJustText(String text) {
        coursedetails_sjks.value(text);
    }

    public void setKczt(String courseStatus) {
        coursedetails_kczt.value(courseStatus);
    }

    /**
     * One listener serves the manager, teacher and student rows. Each contact is stored as the tag
     * of that row's value view. The rows must exist and courseDetails must be non-null.
     */
    public void setOnPhoneNumClickListener(View.OnClickListener onPhoneNumClickListener, CourseDetails courseDetails) {
        coursedetails_xg.setOnClickListener(onPhoneNumClickListener);
        coursedetails_xg.valueView().setTag(courseDetails.getStudyManagerContact());
        coursedetails_ls.setOnClickListener(onPhoneNumClickListener);
        coursedetails_ls.valueView().setTag(courseDetails.getTeacherContact());
        coursedetails_xs.setOnClickListener(onPhoneNumClickListener);
        coursedetails_xs.valueView().setTag(courseDetails.getStudentContact());
    }

    /**
     * Title-bar implementation returned by getBannerOnePageImpl. It looks its views up by id on
     * each call.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setTitleLable(final int labelType) {
            // labelType is used as a string resource id through setText(int).
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(labelType);
        }

        @Override
        public void setOnRippleCompleteListener(final BorderRippleViewTextView.OnRippleCompleteListener listener) {
            // Runs the parent implementation first, then also attaches the listener to the back
            // button.
            super.setOnRippleCompleteListener(listener);
            BorderRippleViewTextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    public InfoItemViewDelegate<ImageView> getPzqmItem() {
        return coursedetails_pzqm;
    }

    /**
     * Builds a new IProgressListener around the progress view on every call.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }

    /**
     * The third constant matches neither branch in initsjks, so it leaves the arrow unchanged.
     */
    public enum SjksViewStyle {
        INPUT, READ, SjksViewStyle
    }
}
