/*
 * Holds the lookup tables behind the agenda screens. Colour-class strings map to colour resources,
 * and enums for reminder time, event type and priority pair a server value with a display name.
 * The static getters hand enum values to generic pickers through the IEnum interface, and
 * updateAgenda sends the add-entry form to the work-schedule service.
 */
package com.quanodex.xinghuo.manager.utils;

import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.agenda.AddAgendaFragmentHelpr;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.http.TextUtils;
import calsadex.app.base.entity.base.EduCommResponse;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgendaHelper {

    public static final String ADDAGENDA_RETURN_KEY_STYLE = "RETURN_KEY_ADDAGENDA_STYLE";
    /**
     * 新增事件成功
     */
    public static final int ADDAGENDA_STYLE_ADDSUCESS = 2048;

    /**
     * Maps one of the IColor class strings to a colour resource by exact match; any other text,
     * including a near match with different spacing, falls to R.color.TxT_purplePlus.
     */
    public static int color(String IColor) {
        IColor = StringUtils.retIsNotBlank(IColor);
        switch (IColor) {
            case AgendaHelper.IColor.BG_YELLOW:
                return R.color.agenda_yellow;
            case AgendaHelper.IColor.BG_BLUE:
                return R.color.agenda_blue;
            case AgendaHelper.IColor.BG_GREEN:
                return R.color.agenda_green;
            case AgendaHelper.IColor.BG_PURPLE:
                return R.color.agenda_purple;
            default:
                return R.color.TxT_purplePlus;
        }
    }

    /**
     * Returns the values in declaration order, so WORKING ("2") comes before LIFEING ("1") even
     * though its value is larger.
     */
    public static IEnum[] getWorkEventTypeIEnums() {
        return WorkEventType.values();
    }

    public static IEnum[] getWorkRemindTimeIEnums() {
        return WorkRemindTime.values();
    }

    /**
     * Each constant is a whole class list that color matches verbatim.
     */
    public interface IColor {
        String BG_YELLOW = "bg-color-yellowDiv txt-color-white";

        String BG_BLUE = "bg-color-blueDiv txt-color-white";

        String BG_GREEN = "bg-color-greenDiv txt-color-white";

        String BG_PURPLE = "bg-color-purpleDiv txt-color-white";
    }

    /**
     * The same codes as the WorkPriority enum values, as plain strings.
     */
    public interface IWorkPriority {
        String ORDINARY = "1";
        String PRESSING_NOT_IMPORT = "2";
        String IMPORT_NOT_PRESSION = "3";
        String PRESSION_IMPORT = "4";
    }

    /**
     * 日程提醒时间
     */
    public enum WorkRemindTime implements IEnum, IEnumValues {
        FIVE_MINUTE("FIVE_MINUTE", "5分钟前"),
        TEN_MINUTE("TEN_MINUTE", "10分钟前"),
        FIFTEEN_MINUTE("FIFTEEN_MINUTE", "15分钟前"),
        THIRTY_MINUTE("THIRTY_MINUTE", "30分钟前"),
        ONE_HOUR("ONE_HOUR", "1小时前"),
        TWO_HOUR("TWO_HOUR", "2小时钟前"),
        SIX_HOUR("SIX_HOUR", "6小时前"),
        TWELVE_HOUR("TWELVE_HOUR", "12小时前"),
        ENGHTEEN_HOUR("ENGHTEEN_HOUR", "18小时前"),
        ONE_DAY("ONE_DAY", "1天前"),
        TWO_DAY("TWO_DAY", "2天前");

        /**
         * Value is the token sent to the server and Name is the Chinese label shown to the user.
         */
        private WorkRemindTime(String Value, String Name) {
            this.Value = Value;
            this.Name = Name;
        }

        public String Value;
        public String Name;

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        @Override
        public IEnum[] getIEnums() {
            return values();
        }
    }

    /**
     * 事件类型
     */
    public enum WorkEventType implements IEnum, IEnumValues {
        /**
         * Server codes do not follow declaration order, so lookups must compare Value, not
         * ordinal.
         */
        WORKING("2", "工作"),
        LIFEING("1", "生活"),
        RENDEZVOUS("3", "约会"),
        OTHER("4", "其他");

        WorkEventType(String Value, String Name) {
            this.Value = Value;
            this.Name = Name;
        }

        public String Value;
        public String Name;

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        /**
         * The covariant return type gives callers a typed WorkEventType array instead of an IEnum
         * array.
         */
        @Override
        public WorkEventType[] getIEnums() {
            return values();
        }
    }

    public enum WorkPriority implements IEnum, IEnumValues {
        ORDINARY("1", "普通", "一般"),
        PRESSING_NOT_IMPORT("2", "紧急不重要", "!"),
        IMPORT_NOT_PRESSION("3", "重要不紧急", "!!"),
        PRESSION_IMPORT("4", "紧急重要", "!!!");

        WorkPriority(String Value, String Name, String Lable) {
            this.Value = Value;
            this.Name = Name;
            this.Lable = Lable;
        }

        /**
         * Maps a server priority code to its short marker; null, empty and unknown codes all fall
         * back to ORDINARY. Example: "3" gives "!!" and "9" gives "一般".
         */
        public static String getLable(String Value) {
            if (Value != null && !TextUtils.isEmpty(Value)) {
                if (Value.equals(ORDINARY.Value)) {
                    return ORDINARY.getLable();
                } else if (Value.equals(PRESSING_NOT_IMPORT.Value)) {
                    return PRESSING_NOT_IMPORT.getLable();
                } else if (Value.equals(IMPORT_NOT_PRESSION.Value)) {
                    return IMPORT_NOT_PRESSION.getLable();
                } else if (Value.equals(PRESSION_IMPORT.Value)) {
                    return PRESSION_IMPORT.getLable();
                } else {
                    return ORDINARY.getLable();
                }
            } else {
                return ORDINARY.getLable();
            }
        }

        public String getLable() {
            return Lable;
        }

        public String Value;
        public String Name;
        public String Lable;

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        @Override
        public WorkPriority[] getIEnums() {
            return values();
        }
    }

    /**
     * Saves the form as a new entry (no id) or over the entry with its id; the observer gets the
     * server's answer on the main thread.
     */
    public void updateAgenda(AddAgendaFragmentHelpr.AddParam param, ObserverImpl<EduCommResponse> observer) {
        // The first argument is sent as null and the all-day flag as the string "true" or "false";
        // the request runs on the IO scheduler.
        OaApi.getIns().saveWorkSchedule(null, param.getTitle(), param.getContent(),
                param.getBeginDay(), param.getEndDay(), param.getBeginTime(), param.getEndTime(),
                param.getLevel(), param.getType(), String.valueOf(param.isAllDay()), param.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
