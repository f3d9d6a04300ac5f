/*
 * Models the reply to an attendance action: a success flag, a message, and the user's clock-in and
 * clock-out times in a nested object. The flag is the server's boolean, not derived from a code,
 * and reads false when absent.
 */
package calsadex.app.server.bean.response.hr.attendance;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class AttendanceResult implements IGsonBean
{
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("userAttendance")
    private AttendanceResultInfo userAttendance;

    public boolean isSuccess()
    {
        return success;
    }

    public String getMsg()
    {
        return msg;
    }

    public AttendanceResultInfo getUserAttendance()
    {
        return userAttendance;
    }

    /**
     * Both times are kept as the strings the server sends and are not parsed. Either one is null
     * when its key is missing.
     */
    public class AttendanceResultInfo implements IGsonBean
    {
        @SerializedName("attendanceClockInTime")
        private String attendanceClockInTime;

        @SerializedName("attendanceClockOutTime")
        private String attendanceClockOutTime;

        public String getAttendanceClockInTime()
        {
            return attendanceClockInTime;
        }

        public String getAttendanceClockOutTime()
        {
            return attendanceClockOutTime;
        }
    }
}
