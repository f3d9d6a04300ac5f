/*
 * Collects the fields of one agenda entry in a mutable AddParam and checks it before saving. The
 * helper wraps one AddParam, built with defaults or copied from an AgendaEntity. It lazily builds
 * date, time, event-type and reminder pickers. Each picker callback writes its choice into the
 * wrapped AddParam, then passes the same object to the shared IOnParamChangedListener so the
 * screen can redraw. validateTrue is meant to run before saving and reports only the first failed
 * check through a toast.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

import androidx.fragment.app.Fragment;

import com.xiao.framework.utils.XToast;
import com.quanodex.entity.AgendaEntity;
import com.quanodex.xinghuo.manager.utils.AgendaHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.IEnumValueChooseDialog;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.Date;

import calsadex.app.utils.StringUtils;

public class AddAgendaFragmentHelpr {

    /**
     * Mutable form state for an agenda entry. Setters for the type, day and time fields return
     * this so calls can be chained; setTypeName, setIsAllDay, setColorStr and setTipsValie return
     * void.
     */
    public static class AddParam{
        /**
         * Chooses which validateTrue branch applies: all-day entries need both days, timed entries
         * need a begin day plus both times.
         */
        boolean isAllDay;

        String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isAllDay() {
            return isAllDay;
        }

        public void setIsAllDay(boolean isAllDay) {
            this.isAllDay = isAllDay;
        }

        String id;
        String title;
        String type;
        String tipsName;
        String level;
        String beginDay;
        String EndDay;
        String beginTime;
        String endTime;
        String tipsValue;
        /**
         * Style class string derived from type in setType, or copied from the entity when editing.
         */
        String colorStr;
        String content;

        public String getId() {
            return id;
        }

        public AddParam setId(String id) {
            this.id = id;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public AddParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getType() {
            return type;
        }

        /**
         * type must be non-null because equals is called on it. Each of the four known event types
         * also replaces colorStr. An unknown value keeps the previous colorStr, so the colour can
         * end up out of step with the type.
         */
        public AddParam setType(String type) {
            this.type = type;
            if(type.equals(AgendaHelper.WorkEventType.WORKING.getValue())){
                setColorStr("bg-color-greenDiv txt-color-white");
            }else if(type.equals(AgendaHelper.WorkEventType.LIFEING.getValue())){
                setColorStr("bg-color-purpleDiv txt-color-white");
            }else if(type.equals(AgendaHelper.WorkEventType.RENDEZVOUS.getValue())){
                setColorStr("bg-color-blueDiv txt-color-white");
            }else if(type.equals(AgendaHelper.WorkEventType.OTHER.getValue())){
                setColorStr("bg-color-yellowDiv txt-color-white");
            }
            return this;
        }

        public String getLevel() {
            return level;
        }

        public AddParam setLevel(String level) {
            this.level = level;
            return this;
        }

        public String getBeginDay() {
            return beginDay;
        }

        public AddParam setBeginDay(String beginDay) {
            this.beginDay = beginDay;
            return this;
        }

        public String getEndDay() {
            return EndDay;
        }

        /**
         * Stores into the capitalised EndDay field, which getEndDay reads back.
         */
        public AddParam setEndDay(String endDay) {
            EndDay = endDay;
            return this;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public AddParam setBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public String getEndTime() {
            return endTime;
        }

        public AddParam setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public String getTipsName() {
            return tipsName;
        }

        /**
         * Sets only the reminder label; the matching value is set separately through setTipsValie.
         */
        public AddParam setTipsName(String tipsDay) {
            this.tipsName = tipsDay;
            return this;
        }

        public String getContent() {
            return content;
        }

        public AddParam setContent(String content) {
            this.content = content;
            return this;
        }

        public String getTipsValue() {
            return tipsValue;
        }

        public String getColorStr() {
            return colorStr;
        }

        public void setColorStr(String colorStr) {
            this.colorStr = colorStr;
        }

        /**
         * Stores the reminder value that getTipsValue returns; the pickers call it alongside
         * setTipsName.
         */
        public void setTipsValie(String tipsTime) {
            this.tipsValue = tipsTime;
        }

        /**
         * Defaults for a new entry: ordinary priority, both times at 09:00, and the WORKING type
         * with its name and green colour. The colour is assigned directly here, not through
         * setType, and matches what setType would pick for WORKING. beginDay stays null, so
         * validateTrue rejects the form until a begin day is chosen.
         */
        public AddParam(){
            this.level = AgendaHelper.WorkPriority.ORDINARY.getValue();
            this.beginTime = "09:00";
            this.endTime = "09:00";
            this.EndDay = DateUtil.getDate();
            this.type =  AgendaHelper.WorkEventType.WORKING.getValue();
            this.typeName = AgendaHelper.WorkEventType.WORKING.getName();
            colorStr = "bg-color-greenDiv txt-color-white";

        }
        /**
         * Copies an existing entity for editing. typeName and tipsName are found by matching enum
         * values. If nothing matches they stay null, and if several match, the last one wins.
         */
        public AddParam(AgendaEntity parqamData){
            this.id = parqamData.getId();
            this.title = parqamData.getTitle();
            this.type = parqamData.getWorkType();
            AgendaHelper.WorkEventType[] workEventType = AgendaHelper.WorkEventType.values();
            for (AgendaHelper.WorkEventType eventType : workEventType) {
                if(eventType.getValue().equals(parqamData.getWorkType())){
                    this.typeName = eventType.getName();
                }
            }
            this.level = parqamData.getWorkPriority();
            this.beginDay = parqamData.getStartDate();
            this.EndDay = parqamData.getEndDate();
            // Start and end times pass through StringUtils.retIsNotBlank before they are stored.
            this.beginTime = StringUtils.retIsNotBlank(parqamData.getStartTime());
            this.endTime = StringUtils.retIsNotBlank(parqamData.getEndTime());
            this.tipsValue = parqamData.getWorkRemindTime();
            AgendaHelper.WorkRemindTime[] workRemindTimes = AgendaHelper.WorkRemindTime.values();
            for (AgendaHelper.WorkRemindTime workRemindTime : workRemindTimes) {
                if(workRemindTime.getValue().equals(parqamData.getWorkRemindTime())){
                    this.tipsName = workRemindTime.getName();
                }
            }
            this.colorStr = parqamData.getColorStr();
            this.content = parqamData.getContent();
            // Only the exact string "true" after retIsNotBlank counts as all-day; any other value
            // means a timed entry.
            this.isAllDay = StringUtils.retIsNotBlank(parqamData.getIsDay()).equals("true");
        }
    }




    /**
     * Every picker callback reads this field when it fires, not when the picker is built. After
     * setAddParam, pickers that already exist update the new object.
     */
    private AddParam addParam;

    /**
     * Receives the whole AddParam after every picker choice.
     */
    private IOnParamChangedListener listener;



    /**
     * Built on first use and reused afterwards, like the reminder dialog and the four pickers.
     */
    private IEnumValueChooseDialog<IEnum> workEventTypeIEnumValueChooseDialog;

    private IEnumValueChooseDialog<IEnum> tipsTimeIEnumValueChooseDialog;

    /**
     * Supplies the Context for toasts and dialogs and hosts the wheel pickers.
     */
    private final Fragment fragment;

    public AddAgendaFragmentHelpr(AddParam addParam,IOnParamChangedListener listener,Fragment fragment) {
        this.listener = listener;
        this.addParam = addParam;
        this.fragment = fragment;
    }

    /**
     * Checks the argument, not the wrapped field. The first failed check shows one toast and
     * returns false. Title, type and level are always checked; the day and time checks depend on
     * isAllDay.
     */
    public boolean validateTrue(AddParam addParam) {
        if (StringUtils.isBlank(addParam.getTitle())) {
            XToast.show(fragment.getContext(), "标题不能为空");
            return false;
        } else if (StringUtils.isBlank(addParam.getType())) {
            XToast.show(fragment.getContext(), "请选择事件类型");
            return false;
        } else if (StringUtils.isBlank(addParam.getLevel())) {
            XToast.show(fragment.getContext(), "请选择优先级");
            return false;
        } else if (addParam.isAllDay()) {
            if (StringUtils.isBlank(addParam.getBeginDay())) {
                XToast.show(fragment.getContext(), "请选择起始日期");
                return false;
            } else if (StringUtils.isBlank(addParam.getEndDay())) {
                XToast.show(fragment.getContext(), "请选择截止日期");
                return false;
            } else if (!DateUtil.compareTo(addParam.getBeginDay(), addParam.getEndDay()) && !addParam.getBeginDay().equals(addParam.getEndDay())) {
                XToast.show(fragment.getContext(), "截止时间必须晚于起始时间");
                return false;
            } else if (DateUtil.getMargin(addParam.getEndDay(), addParam.getBeginDay()) > 31) {
                XToast.show(fragment.getContext(), "截止时间与起始时间不能超过31天");
                return false;
            }
        } else {
            if (StringUtils.isBlank(addParam.getBeginDay())) {
                XToast.show(fragment.getContext(), "请选择起始日期");
                return false;
            } else if (StringUtils.isBlank(addParam.getBeginTime())) {
                XToast.show(fragment.getContext(), "请选择起始时间");
                return false;
            } else if (StringUtils.isBlank(addParam.getEndTime())) {
                XToast.show(fragment.getContext(), "请选择截止时间");
                return false;
            }
        }
        return true;
    }
    private PopWheelDatePickerDelegate mBeginDayPopWheelDatePickerDelegate;

    /**
     * Lazily creates a date wheel with year bounds 1950 and 2066. The chosen Date is stored as a
     * "yyyy-MM-dd" string, then the listener is notified.
     */
    public PopWheelDatePickerDelegate getBeginDayPopWheelDatePickerDelegate() {
        if (mBeginDayPopWheelDatePickerDelegate == null) {
            mBeginDayPopWheelDatePickerDelegate = new PopWheelDatePickerDelegate(fragment, 1950, 2066, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    addParam.setBeginDay(DateUtil.convertDateToString("yyyy-MM-dd",param));
                    listener.onParamChanged(addParam);
                }
            });
        }
        return mBeginDayPopWheelDatePickerDelegate;
    }
    private PopWheelDatePickerDelegate mEndDayPopWheelDatePickerDelegate;

    /**
     * Same as the begin-day picker but writes endDay. The two pickers are separate, so each keeps
     * its own instance.
     */
    public PopWheelDatePickerDelegate getEndDayPopWheelDatePickerDelegate() {
        if (mEndDayPopWheelDatePickerDelegate == null) {
            mEndDayPopWheelDatePickerDelegate = new PopWheelDatePickerDelegate(fragment, 1950, 2066, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    addParam.setEndDay(DateUtil.convertDateToString("yyyy-MM-dd",param));
                    listener.onParamChanged(addParam);
                }
            });
        }
        return mEndDayPopWheelDatePickerDelegate;
    }


    private PopWheelDatePickerHMDelegate mBeginHMPopWheelDatePickerHMDelegate;

    /**
     * Hour-minute picker whose String result is stored unchanged as beginTime before the listener
     * fires.
     */
    public PopWheelDatePickerHMDelegate getBeginHMPopWheelDatePickerHMDelegate() {
        if (mBeginHMPopWheelDatePickerHMDelegate == null) {
            mBeginHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(fragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    addParam.setBeginTime(param);
                    listener.onParamChanged(addParam);
                }
            });
        }
        return mBeginHMPopWheelDatePickerHMDelegate;
    }

    private PopWheelDatePickerHMDelegate mEndHMPopWheelDatePickerHMDelegate;
    /**
     * Counterpart of the begin-time picker that stores endTime.
     */
    public PopWheelDatePickerHMDelegate getEndHMPopWheelDatePickerHMDelegate() {
        if (mEndHMPopWheelDatePickerHMDelegate == null) {
            mEndHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(fragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    addParam.setEndTime(param);
                    listener.onParamChanged(addParam);
                }
            });
        }
        return mEndHMPopWheelDatePickerHMDelegate;
    }
    /**
     * Event-type chooser over AgendaHelper.getWorkEventTypeIEnums(). The chosen value goes through
     * setType, which also recolours the entry, and then the name is stored for display.
     */
    public IEnumValueChooseDialog<IEnum> getWorkEventTypeIEnumValueChooseDialog() {
        if(workEventTypeIEnumValueChooseDialog == null){
            workEventTypeIEnumValueChooseDialog = new IEnumValueChooseDialog<>(fragment.getContext(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
                @Override
                public void onChooseSelectd(IEnum iEnum) {
                    addParam.setType(iEnum.getValue());
                    addParam.setTypeName(iEnum.getName());
                    listener.onParamChanged(addParam);
                }
            }, AgendaHelper.getWorkEventTypeIEnums());
        }
        return workEventTypeIEnumValueChooseDialog;
    }

    /**
     * Reminder chooser over AgendaHelper.getWorkRemindTimeIEnums(). It stores both the value and
     * the label so they stay paired, as the entity constructor pairs them.
     */
    public IEnumValueChooseDialog<IEnum> getTipsTimeIEnumValueChooseDialog() {
        if(tipsTimeIEnumValueChooseDialog == null){
            tipsTimeIEnumValueChooseDialog =  new IEnumValueChooseDialog<>(fragment.getContext(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
                @Override
                public void onChooseSelectd(IEnum iEnum) {
                    addParam.setTipsValie(iEnum.getValue());
                    addParam.setTipsName(iEnum.getName());
                    listener.onParamChanged(addParam);
                }
            }, AgendaHelper.getWorkRemindTimeIEnums());
        }
        return tipsTimeIEnumValueChooseDialog;
    }

    /**
     * Swaps the object that existing and future picker callbacks write into. The cached pickers
     * themselves are not rebuilt.
     */
    public void setAddParam(AddParam addParam) {
        this.addParam = addParam;
    }
}
