/*
 * Models a day's attendance reply read with Gson. An envelope with a result code and message wraps
 * an AttendanceInfo. That info holds base data for the day and a list of records, each typed as
 * clock-in or clock-out. Each record carries a status code and an operation object that says
 * whether it can be created or updated. Callers check isSuccess, then call getResult and use
 * getClockInData or getClockOutData to pick a record by type.
 */
package calsadex.app.server.bean.response.hr.attendance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

public class AttendanceEntity implements IGsonBean
{
    @SerializedName("resultCode")
    private int resultCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("result")
    private AttendanceInfo result;

    /**
     * The exact, case-sensitive type strings that getClockInData and getClockOutData match against
     * AttendanceRecordListInfo.getType.
     */
    public static final String ATTENDANCE_TYPE_CLOCK_IN = "CLOCKIN";

    public static final String ATTENDANCE_TYPE_CLOCK_OUT = "CLOCKOUT";

    // 正常
    public static final int ATTENDANCE_STATUS_NORMAL = 1;

    // 迟到
    public static final int ATTENDANCE_STATUS_LATE = 2;

    // 早退
    public static final int ATTENDANCE_STATUS_EARLY = 3;

    // 缺卡
    public static final int ATTENDANCE_STATUS_MISS = 4;

    public int getResultCode()
    {
        return resultCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public AttendanceInfo getResult()
    {
        return result;
    }

    /**
     * Only a code of 0 counts as success. An omitted resultCode also reads as 0.
     */
    public boolean isSuccess()
    {
        // 正常返回
        return (resultCode == 0);
    }

    /**
     * Groups the day's base data with its clock records. The record list is created lazily so the
     * lookups below can iterate it without a null check.
     */
    public class AttendanceInfo implements IGsonBean
    {
        @SerializedName("base")
        private AttendanceBaseInfo base;

        @SerializedName("recordList")
        private ArrayList<AttendanceRecordListInfo> recordList;

        public AttendanceBaseInfo getBase()
        {
            return base;
        }

        public ArrayList<AttendanceRecordListInfo> getRecordList()
        {
            if (recordList == null)
            {
                recordList = new ArrayList<AttendanceRecordListInfo>();
            }

            return recordList;
        }

        /**
         * Scans the records in order and returns the first whose type equals CLOCKIN. For example,
         * with records [CLOCKOUT, CLOCKIN] it returns the second. It returns null when none match,
         * including for an empty or missing list.
         */
        public AttendanceRecordListInfo getClockInData()
        {
            for (AttendanceRecordListInfo tmpInfo : getRecordList())
            {
                if (tmpInfo.getType().equals(ATTENDANCE_TYPE_CLOCK_IN))
                {
                    return tmpInfo;
                }
            }

            return null;
        }

        /**
         * Same scan as getClockInData, but it matches CLOCKOUT. A later duplicate of that type is
         * never returned.
         */
        public AttendanceRecordListInfo getClockOutData()
        {
            for (AttendanceRecordListInfo tmpInfo : getRecordList())
            {
                if (tmpInfo.getType().equals(ATTENDANCE_TYPE_CLOCK_OUT))
                {
                    return tmpInfo;
                }
            }

            return null;
        }
    }

    /**
     * The day, its begin and end and the weekday are kept as the server's strings without parsing.
     * serverTime is a raw long.
     */
    public class AttendanceBaseInfo implements IGsonBean
    {
        @SerializedName("day")
        private String day;

        @SerializedName("dayBegin")
        private String dayBegin;

        @SerializedName("dayEnd")
        private String dayEnd;

        @SerializedName("weekday")
        private String weekday;

        @SerializedName("serverTime")
        private long serverTime;

        public long getServerTime()
        {
            return serverTime;
        }

        public String getDay()
        {
            return day;
        }

        public String getWeekday()
        {
            return weekday;
        }

        public String getDayBegin()
        {
            return dayBegin;
        }

        public String getDayEnd()
        {
            return dayEnd;
        }
    }

    /**
     * One clock record. status is a raw int that the outer class names with values 1 to 4, and
     * type is one of the two type strings.
     */
    public class AttendanceRecordListInfo implements IGsonBean
    {
        @SerializedName("createTime")
        private String createTime;

        @SerializedName("status")
        private int status;

        @SerializedName("type")
        private String type;

        @SerializedName("operation")
        private AttendanceOperation operation;

        @SerializedName("haveAttendance")
        private boolean haveAttendance;

        public boolean isHaveAttendance()
        {
            return haveAttendance;
        }

        public String getCreateTime()
        {
            return createTime;
        }

        public String getType()
        {
            return type;
        }

        public int getStatus()
        {
            return status;
        }

        public AttendanceOperation getOperation()
        {
            return operation;
        }
    }

    /**
     * Two flags for a record, whether it can be created or updated. Each reads false when absent.
     */
    public class AttendanceOperation implements IGsonBean
    {
        @SerializedName("canCreate")
        private boolean canCreate;

        @SerializedName("canUpdate")
        private boolean canUpdate;

        public boolean isCanCreate()
        {
            return canCreate;
        }

        public boolean isCanUpdate()
        {
            return canUpdate;
        }
    }
}
