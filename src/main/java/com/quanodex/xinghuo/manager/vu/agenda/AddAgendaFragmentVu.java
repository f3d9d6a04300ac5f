/*
 * Builds a form for an agenda entry. The banner stub gets a one-button or two-button title bar
 * depending on status, and the content stub gets a form whose ViewStubs are each inflated and
 * wrapped in a labelled item delegate. setStatus must be called before onCreateBannerView for the
 * layout choice to apply. status also controls whether the second function button gets a click
 * listener. setEntity copies an AddParam into the widgets, and the end-day item is created lazily
 * by getEndDay, so setEntity fills it only once that has happened.
 */
package com.quanodex.xinghuo.manager.vu.agenda;

import android.graphics.drawable.Drawable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.agenda.AddAgendaFragmentHelpr;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.utils.AgendaHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import calsadex.mvp.vu.IProgressListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;

public class AddAgendaFragmentVu extends BannerOnePageVu {
    /**
     * Created in onCreateContentView around the bound progressActivity.
     */
    public IProgressListener progressListener;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;
    @BindView(R.id.vs_agenda_title)
    ViewStub vsAgendaTitle;
    @BindView(R.id.vs_agenda_type)
    ViewStub vsAgendaType;
    @BindView(R.id.vs_agenda_level)
    ViewStub vsAgendaLevel;
    @BindView(R.id.vs_agenda_all_contral)
    ViewStub vsAgendaAllContral;
    @BindView(R.id.vs_agenda_begin_day)
    ViewStub vsAgendaBeginDay;
    @BindView(R.id.vs_agenda_end_day)
    ViewStub vsAgendaEndDay;
    @BindView(R.id.vs_agenda_begin_time)
    ViewStub vsAgendaBeginTime;
    @BindView(R.id.vs_agenda_end_time)
    ViewStub vsAgendaEndTime;
    @BindView(R.id.content)
    public AutoCompleteTextView content;//内容描述
    /**
     * Every method looks its target up by id in view at call time, so calls are valid only after
     * the banner layout has been inflated.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            // The back button can take both a click listener here and a ripple listener in the
            // next method, since both target ctb_btn_back.
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            // The null check lets this run against a title bar that has no ctb_btn_func2.
            if (view.findViewById(R.id.ctb_btn_func2) != null)
                ((BorderRippleViewImageButton) view.findViewById(R.id.ctb_btn_func2)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }

        @Override
        public void setFuncBt2nClickListener(View.OnClickListener funcClickListener) {
            // Only status 1 attaches the listener. Any other non-zero status still inflates the
            // two-button bar, but its second button gets nothing here.
            if (status == 1)
                view.findViewById(R.id.ctb_btn_func2).setOnClickListener(funcClickListener);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, String textResId) {
            TextView.class.cast(view.findViewById(R.id.ctb_btn_func)).setOnClickListener(funcClickListener);
            // Sets the button text to the given string; the argument is used as text, not as a
            // resource lookup.
            TextView.class.cast(view.findViewById(R.id.ctb_btn_func)).setText(textResId);
        }
    };
    @BindView(R.id.txtInputLayout)
    public TextInputLayout txtInputLayout;
    public InfoItemDelegate<EditText> title;//输入标题
    public InfoItemDelegate eventType;//事件类型
    /**
     * Radio group whose checked button setEntity chooses from the level string.
     */
    public InfoItemViewDelegate<RadioGroup> level;//优先级
    public InfoItemDelegate<ToggleButton> allOneDayToggle;//全天时间
    /**
     * Stays null until getEndDay is first called.
     */
    public InfoItemDelegate endDay;//结束日期
    public InfoItemDelegate beginDay;//开始日期
    public InfoItemDelegate beginTime;//开始时间
    public InfoItemDelegate endTime;//结束时间
    public InfoItemDelegate tipsTime;//提醒时间

    /**
     * The default 0 selects the single-function title bar in onCreateBannerView.
     */
    private int status;


    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_add_agenda);
        contentStub.inflate();
        // Binding needs the fragment_add_agenda views, so it must follow inflate. Every stub field
        // used below comes from this binding.
        ButterKnife.bind(this, view);
        progressListener = new IProgressListener(progressActivity);
        //输入标题
        title = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaTitle, R.layout.info_item_layout_7), "标题");
        // setFilters replaces any filters set earlier, so the title is limited to 20 characters.
        title.valueView().setSingleLine();
        title.valueView().setHint("请在这里输入标题");
        title.valueView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //事件类型
        eventType = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaType, R.layout.info_item_layout_6_1), "事件类型");
        //事件类型分割线
        eventType.setBorders(8, CommonUtil.dip2px(view.getContext(), 1), view.getResources().getColor(R.color.com_border));
        // The bottom line is inset 20 dp on both sides.
        eventType.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(view.getContext(), 20), CommonUtil.dip2px(view.getContext(), 20));
        //优先级
        level = InfoItemViewDelegate.newInfoItemViewDelegate(CommonUtil.getStubInflateView(vsAgendaLevel, R.layout.info_item_layout_6_radiogroup), "优先级");
        //内容描述
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        //全天时间
        allOneDayToggle = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaAllContral, R.layout.info_item_layout_6_togglebtn), "全天时间");
        // A custom drawable replaces the toggle's default button image.
        allOneDayToggle.valueView().setButtonDrawable(R.drawable.agenda_allday_rbn_bg);
        allOneDayToggle.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(view.getContext(), 20), CommonUtil.dip2px(view.getContext(), 20));
        allOneDayToggle.setBorders(8, CommonUtil.dip2px(view.getContext(), 1), view.getResources().getColor(R.color.com_border));
        //开始日期
        beginDay = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaBeginDay, R.layout.info_item_layout_6_textview), "起始日期");
        //开始日期分割线
        beginDay.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(view.getContext(), 20), CommonUtil.dip2px(view.getContext(), 20));
        // Same 20 dp insets and 1 dp com_border line as the all-day toggle.
        beginDay.setBorders(8, CommonUtil.dip2px(view.getContext(), 1), view.getResources().getColor(R.color.com_border));
        //开始时间
        beginTime = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaBeginTime, R.layout.info_item_layout_6_textview), "起始时间");
        //开始时间分割线
        beginTime.setBorders(8, CommonUtil.dip2px(view.getContext(), 1), view.getResources().getColor(R.color.com_border));
        //截至时间处理
        endTime = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaEndTime, R.layout.info_item_layout_6_textview), "截止时间");
    }


    /**
     * Needs onCreateContentView to have run. A null level string throws at the switch, and a value
     * other than "1"–"4" leaves the radio group as it was. Example: level "3" checks rbt_3.
     */
    public void setEntity(AddAgendaFragmentHelpr.AddParam entity) {
        title.valueView().setText(entity.getTitle());
        eventType.value(StringUtils.retIsNotBlank(entity.getTypeName()));
        allOneDayToggle.valueView().setChecked(entity.isAllDay());
        beginDay.value(StringUtils.retIsNotBlank(entity.getBeginDay()));
        // Filled only if getEndDay has already created the item.
        if (endDay != null) endDay.value(StringUtils.retIsNotBlank(entity.getEndDay()));
        beginTime.value(StringUtils.retIsNotBlank(entity.getBeginTime()));
        endTime.value(StringUtils.retIsNotBlank(entity.getEndTime()));
        content.setText(StringUtils.retIsNotBlank(entity.getContent()));
        switch (entity.getLevel()) {
            case "1":
                level.getView().check(R.id.rbt_1);
                break;
            case "2":
                level.getView().check(R.id.rbt_2);
                break;
            case "3":
                level.getView().check(R.id.rbt_3);
                break;
            case "4":
                level.getView().check(R.id.rbt_4);
                break;
        }
        // Adds a coloured marker to the event-type value that depends on the type. setBounds is
        // required because setCompoundDrawables draws using the drawable's own bounds. The four
        // arguments are left, top, right, bottom, so the marker sits at the right end.
        if (!StringUtils.isBlank(entity.getType())) {
            if (entity.getType().equals(AgendaHelper.WorkEventType.WORKING.getValue())) {
                Drawable leftDrawable = eventType.getParentView().getResources().getDrawable(R.drawable.agenda_green_hint);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                eventType.valueView().setCompoundDrawables(null, null, leftDrawable, null);
            } else if (entity.getType().equals(AgendaHelper.WorkEventType.LIFEING.getValue())) {
                Drawable leftDrawable = eventType.getParentView().getResources().getDrawable(R.drawable.agenda_purple_hint);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                eventType.valueView().setCompoundDrawables(null, null, leftDrawable, null);
            } else if (entity.getType().equals(AgendaHelper.WorkEventType.OTHER.getValue())) {
                Drawable leftDrawable = eventType.getParentView().getResources().getDrawable(R.drawable.agenda_yellow_hint);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                eventType.valueView().setCompoundDrawables(null, null, leftDrawable, null);
            } else if (entity.getType().equals(AgendaHelper.WorkEventType.RENDEZVOUS.getValue())) {
                Drawable leftDrawable = eventType.getParentView().getResources().getDrawable(R.drawable.agenda_blue_hint);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                eventType.valueView().setCompoundDrawables(null, null, leftDrawable, null);
            }
            // Runs for any non-blank type, including one that matched no branch above and so has
            // no marker.
            eventType.valueView().setCompoundDrawablePadding(CommonUtil.dip2px(eventType.valueView().getContext(), 13));
        }

    }


    /**
     * Inflates the stub on the first call and hides the item with GONE. Later calls return the
     * cached delegate, which matters because the stub cannot be inflated twice.
     */
    public InfoItemDelegate getEndDay() {
        if (endDay == null) {
            endDay = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(vsAgendaEndDay, R.layout.info_item_layout_6_textview), "截止日期");
            endDay.setVisibility(View.GONE);
        }
        return endDay;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // status must be set through setStatus before this runs. 0 chooses the one-button bar, and
        // any other value chooses the two-button bar.
        if (status == 0) {
            bannerStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        } else {
            bannerStub.setLayoutResource(R.layout.c_titlebar_only_text_2func);
        }
        bannerStub.inflate();
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
