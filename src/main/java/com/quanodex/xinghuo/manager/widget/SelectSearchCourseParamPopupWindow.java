/*
 * Shows a popup listing course-status filters, one text view per SearchCourseParamEnum constant,
 * and reports the tapped filter through ISelectCourseParamCallBack. The constructor inflates the
 * layout and sets the popup flags. The first showAtLocation builds the RadioTextDelegate list;
 * every show then repaints the highlight from the stored selection. A click stores the constant,
 * notifies the callback and dismisses, so the next show highlights that choice. listDelegate stays
 * null until the first show, so selectFlag must not run before it.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class SelectSearchCourseParamPopupWindow extends PopupWindow {
    //    isMiniClass false 1v1 true 小班课
    private boolean isMiniclass;
    private SearchCourseParamEnum searchCourseParamEnum = SearchCourseParamEnum.All;
    private ISelectCourseParamCallBack mSelectCourseParamCallBack;
    private List<RadioTextDelegate> listDelegate;
    private View view;
    private Context ctx;
    private boolean firstInit;

    public SelectSearchCourseParamPopupWindow(Context context, ISelectCourseParamCallBack callback, ViewGroup parent, String parms) {
        super(context, null, R.style.popoupStyle);
        this.ctx = context;
        // A null parms leaves isMiniclass false, as does the one-to-one tab name; any other string
        // sets it true.
        if (parms != null && !parms.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            isMiniclass = true;
        }
        this.mSelectCourseParamCallBack = callback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_course_param_layout, parent, false);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background drawable lets outside touches and the back key dismiss the popup
        // on older Android releases; the null bitmap means nothing is drawn.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view = getContentView().findViewById(R.id.dissmissView);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        VdsAgent.showAtLocation(this, parent, gravity, x, y);
        // defaultisNoInit stays true, so this XOR acts as "not yet initialised": on the first show
        // true^false builds the list, and afterwards true^true skips it, so the views and
        // listeners are bound once.
        if (defaultisNoInit ^ firstInit) {
            firstInit = true;
            listDelegate = new ArrayList<>();
            for (int i = 0; i < SearchCourseParamEnum.values().length; i++) {
                final String name = SearchCourseParamEnum.values()[i].getName();
                // The layout must hold views with ids enum_0 to enum_7 in enum order, each a
                // BorderTextView, because the delegate casts to that type.
                final int id = ctx.getResources().getIdentifier("enum_" + i, "id", JoyeEnvironment.Instance.getPackageName());
                TextView view = (TextView) getContentView().findViewById(id);
                view.setText(name);
                RadioTextDelegate delegate = new RadioTextDelegate(view, SearchCourseParamEnum.values()[i], viewClickCallback, true);
                listDelegate.add(delegate);
            }
            // Mini classes keep only four filters visible: All, NEW, TEACHER_ATTENDANCE and
            // CHARGED. The other four are set to GONE once and stay hidden on later shows.
            if (isMiniclass) {
                for (RadioTextDelegate delegate : listDelegate) {
                    final String name = delegate.mSearchCourseParamEnum.getName();
                    // Constants are matched by display name, so two constants sharing a name would
                    // be treated alike.
                    if (!name.equals(SearchCourseParamEnum.All.getName())
                            && !name.equals(SearchCourseParamEnum.NEW.getName())
                            && !name.equals(SearchCourseParamEnum.TEACHER_ATTENDANCE.getName())
                            && !name.equals(SearchCourseParamEnum.CHARGED.getName())) {
                        delegate.name.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(delegate.name, View.GONE);
                    }
                }
            }
        }
        // Runs on every show, so a choice made before the last dismiss is highlighted again.
        selectFlag();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void selectFlag() {
        for (RadioTextDelegate delegate : listDelegate) {
            delegate.isShowSelect(searchCourseParamEnum);
        }
    }


    /**
     * Read in showAtLocation; it is assigned before the constructor body runs, so it is set by the
     * first show.
     */
    private boolean defaultisNoInit = true;

    /**
     * One shared instance serves every delegate, so all clicks flow through the same
     * store-notify-dismiss path.
     */
    private final RadioTextDelegate.ViewClickCallback viewClickCallback = new RadioTextDelegate.ViewClickCallback() {
        @Override
        public void onViewClick(SearchCourseParamEnum mSearchCourseParamEnum) {
            searchCourseParamEnum = mSearchCourseParamEnum;
            mSelectCourseParamCallBack.onCouseParamSelect(searchCourseParamEnum);
            // Dismissing after the callback keeps the stored selection for the next
            // showAtLocation.
            dismiss();
        }
    };

    private SelectSearchCourseParamPopupWindow() {

    }

    public interface ISelectCourseParamCallBack {
        void onCouseParamSelect(SearchCourseParamEnum type);
    }

    /**
     * Binds one BorderTextView to one filter constant, forwarding its clicks and painting its
     * selected or unselected colours.
     */
    public static class RadioTextDelegate {
        private final SearchCourseParamEnum mSearchCourseParamEnum;
        public BorderTextView name;

        public RadioTextDelegate(TextView view, SearchCourseParamEnum mSearchCourseParamEnum, final ViewClickCallback viewCallback, boolean isShowBorder) {
            this.name = (BorderTextView) view;
            this.mSearchCourseParamEnum = mSearchCourseParamEnum;
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View noFastView) {
                    VdsAgent.onClick(this, noFastView);
                    viewCallback.onViewClick(RadioTextDelegate.this.mSearchCourseParamEnum);
                }
            });
            // The only call in this class passes true, so every option gets the white border with
            // 5dp bottom padding on both sides.
            if (isShowBorder) {
                name.setBorderColor(view.getContext().getResources().getColor(R.color.white));
                name.setBorders(8);
                name.setBorderWidth(2);
                name.setBorderBottomPaddingLeft(CommonUtil.dip2px(view.getContext(),5.0F));
                name.setBorderBottomPaddingRight(CommonUtil.dip2px(view.getContext(),5.0F));
            }
        }

        public interface ViewClickCallback {
            void onViewClick(SearchCourseParamEnum mSearchCourseParamEnum);
        }

        /**
         * Compares by enum identity. The matching row gets tabIndicatorColor text on wffffff, and
         * all other rows get text_color_purple on form_hint_text_color.
         */
        public void isShowSelect(SearchCourseParamEnum selectChildType) {
            if (this.mSearchCourseParamEnum == selectChildType) {
                name.setTextColor(name.getContext().getResources().getColor(R.color.tabIndicatorColor));
                name.setBackgroundColor(name.getContext().getResources().getColor(R.color.wffffff));
            } else {
                name.setTextColor(name.getContext().getResources().getColor(R.color.text_color_purple));
                name.setBackgroundColor(name.getContext().getResources().getColor(R.color.form_hint_text_color));
            }
        }
    }

    /**
     * Each constant pairs a Value with a display Name; this class shows and compares Name and
     * never reads Value.
     */
    public enum SearchCourseParamEnum {
        All("", "全部"),
        NEW("NEW", "未上课"),
        STUDENT_ATTENDANCE("STUDENT_ATTENDANCE", "学生已考勤"),
        TEACHER_ATTENDANCE("TEACHER_ATTENDANCE", "老师已考勤"),
        STUDY_MANAGER_AUDITED("STUDY_MANAGER_AUDITED", "学管已核对"),
        CHARGED("CHARGED", "已结算"),
        STUDENT_LEAVE("STUDENT_LEAVE", "学生请假"),
        TEACHER_LEAVE("TEACHER_LEAVE", "老师请假");

        private String Value;
        private String Name;

        SearchCourseParamEnum(String value, String name) {
            this.Value = value;
            this.Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getName() {
            return Name;
        }

        /**
         * Changing a name alters the shared constant for every user and can break the mini-class
         * name checks in showAtLocation.
         */
        public void setName(String name) {
            Name = name;
        }
    }
}
