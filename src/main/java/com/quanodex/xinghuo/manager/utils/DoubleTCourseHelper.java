/*
 * Tracks attendance and fee-deduction choices for the students of one double-teacher course, using
 * a lazily created singleton whose state is kept entirely in static fields. Callers first seed the
 * state with initstatusMap or initDeductionstatusMap, which also capture the student list.
 * Radio-group and checkbox callbacks then update the per-student status maps and push them to the
 * view. The counting methods and isAttendanceOK/isNewAttendanceOk judge whether every student has
 * been handled, and getparams/getDeductionparams turn the list into request parameters that
 * getJasonString serializes. relise clears all static state, so init must run again before the
 * next use.
 */
package com.quanodex.xinghuo.manager.utils;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.DoubleTeacherStudentAttendanceParam;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.entity.MiniClassStudentAttendanceParam;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.doubleteacher.DoubleTCourseAttendanceVu;
import com.quanodex.xinghuo.manager.vu.course.doubleteacher.DoubleTCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.jsonclient.GsonFactory;

import org.apache.commons.lang3.StringUtils;

public class DoubleTCourseHelper {
    /**
     * Attendance status key per student, seeded by initstatusMap and updated by
     * notifyStasticsChanded.
     */
    private static Map<DoubleTeacherStudentAttendent, String> statusMap; //考勤状态
    /**
     * One shared list, rebuilt by every getparams or getDeductionparams call, so each call
     * replaces what the other returned.
     */
    private static List<DoubleTeacherStudentAttendanceParam> miniClassStudentAttendanceParams;//出勤参数
    /**
     * Set only by the first init call that finds it null; a later init call with another list does
     * not replace it until relise runs.
     */
    private static List<DoubleTeacherStudentAttendent> miniClassStudentAttendents;//学生
    /**
     * Charge status key per student, seeded by initDeductionstatusMap and updated by the deduction
     * checkbox callback.
     */
    private static Map<DoubleTeacherStudentAttendent, String> deductionStatusMap; //扣费状态
    private static DoubleTCourseHelper helper;
    /**
     * Students whose charge status was already PAID at initDeductionstatusMap time; their
     * checkboxes are forced off and they are left out of deduction params.
     */
    private static List<DoubleTeacherStudentAttendent> alreadyDedctionStu;//已扣费学生
    /**
     * Gson type used by getJasonString when serializing the parameter list.
     */
    public static final TypeToken<List<MiniClassStudentAttendanceParam>> typeToken = new TypeToken<List<MiniClassStudentAttendanceParam>>() {
    };//转Json格式

    private DoubleTCourseHelper() {
    }

    /**
     * The instance has no fields of its own, because all state is static; relise sets helper back
     * to null, so the next call creates a new instance.
     */
    public static DoubleTCourseHelper getInstance() {
        if (helper == null)
            helper = new DoubleTCourseHelper();
        return helper;
    }

    /**
     * The radio group's tag must hold the student object. If isAllowUi rejects the student, the
     * checked button is unchecked and nothing is recorded.
     */
    public void notifyStasticsChanded(RadioGroup rg_attendance, int checkedId, DoubleTCourseAttendanceVu vu) {
        if (statusMap == null)
            statusMap = new HashMap<>();
        DoubleTeacherStudentAttendent cast = DoubleTeacherStudentAttendent.class.cast(rg_attendance.getTag());
        if (!isAllowUi(cast)) {
            // A cleared RadioGroup reports -1, so there is then no button to uncheck.
            if (checkedId > 0)
                RadioButton.class.cast(rg_attendance.findViewById(checkedId)).setChecked(false);
            return;
        }
        // Any unknown id, including -1, maps to NEW. The same key is written to the map and to the
        // student, so later counts and params read matching values.
        statusMap.put(cast, (checkedId == R.id.rb_complete ? StuStatus.COMPLETE
                : checkedId == R.id.rb_leave ? StuStatus.LEAVE
                : checkedId == R.id.rb_Absent ? StuStatus.ABSENT
                : checkedId == R.id.rb_vacate ? StuStatus.VACATE
                : StuStatus.NEW).getKey());
        cast.setMiniClassAttendanceStatus((checkedId == R.id.rb_complete ? StuStatus.COMPLETE
                : checkedId == R.id.rb_leave ? StuStatus.LEAVE
                : checkedId == R.id.rb_Absent ? StuStatus.ABSENT
                : checkedId == R.id.rb_vacate ? StuStatus.VACATE
                : StuStatus.NEW).getKey());
        vu.notifyStastics(statusMap);
    }

    /**
     * The button's tag must hold the student. Students rejected by isAllowUi or recorded as
     * already paid are forced unchecked and leave the map untouched.
     */
    public void notifyDeductionStasticsChanded(CompoundButton buttonView, boolean isChecked, DoubleTCourseDeductionVu vu) {
        if (deductionStatusMap == null)
            deductionStatusMap = new HashMap<>();
        DoubleTeacherStudentAttendent cast = DoubleTeacherStudentAttendent.class.cast(buttonView.getTag());
        // alreadyDedctionStu stays null until initDeductionstatusMap runs; until then only the
        // isAllowUi check applies.
        if (!isAllowUi(cast) || (alreadyDedctionStu != null && alreadyDedctionStu.contains(cast))) {
            buttonView.setChecked(false);
            return;
        }
        // Checked means PAID and unchecked means UNPAY, both in the map and on the student.
        deductionStatusMap.put(cast, (!isChecked ? ChargeStaus.UNPAY : ChargeStaus.PAID).getKey());
        cast.setChargeStatus((!isChecked ? ChargeStaus.UNPAY : ChargeStaus.PAID).getKey());
        vu.notifyStastics(deductionStatusMap);
    }

    /**
     * Rebuilds the map from each student's current charge status and pushes it to the view. The
     * student list and deductionStatusMap must already be set by an init call.
     */
    public void notifyDeductionStaticsAll(DoubleTCourseDeductionVu vu) {
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            deductionStatusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getChargeStatus());
        }
        vu.notifyStastics(deductionStatusMap);
    }

    /**
     * Performs the same resync as the view overload, but reports the map to a listener.
     */
    public void notifyDeductionStaticsAll(IOnParamChangedListener onParamChangedListener) {
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            deductionStatusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getChargeStatus());
        }
        onParamChangedListener.onParamChanged(deductionStatusMap);
    }

    /**
     * Creates one param per student from its id, attendance status and absence remark, replacing
     * the shared list.
     */
    public void initParams(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents) {
        miniClassStudentAttendanceParams = new ArrayList<>();
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            DoubleTeacherStudentAttendanceParam attendanceParam = new DoubleTeacherStudentAttendanceParam(miniClassStudentAttendent.getStudentId(),
                    miniClassStudentAttendent.getMiniClassAttendanceStatus(),
                    miniClassStudentAttendent.getAbsentRemark());
            miniClassStudentAttendanceParams.add(attendanceParam);
        }
    }

    /**
     * Skips students rejected by isAllowUi, those already paid at init, those failing the
     * charge-status check and those whose contract is ended or closed. alreadyDedctionStu must be
     * non-null, so initDeductionstatusMap must run first.
     */
    private void initDeductionParams(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents) {
        miniClassStudentAttendanceParams = new ArrayList<>();
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (!isAllowUi(miniClassStudentAttendent) || alreadyDedctionStu.contains(miniClassStudentAttendent) || miniClassStudentAttendent.getChargeStatus() != ChargeStaus.PAID.getKey() || isComplete(miniClassStudentAttendent))
                continue;
            DoubleTeacherStudentAttendanceParam attendanceParam = new DoubleTeacherStudentAttendanceParam(miniClassStudentAttendent.getStudentId(),
                    miniClassStudentAttendent.getMiniClassAttendanceStatus(),
                    miniClassStudentAttendent.getAbsentRemark());
            miniClassStudentAttendanceParams.add(attendanceParam);
        }
    }

    /**
     * Puts each student's current attendance status into the map. A repeated student overwrites
     * its own entry, and entries from earlier calls are kept.
     */
    public void initstatusMap(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents) {
        if (statusMap == null)
            statusMap = new HashMap<>();
        if (DoubleTCourseHelper.miniClassStudentAttendents == null)
            DoubleTCourseHelper.miniClassStudentAttendents = miniClassStudentAttendents;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            statusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getMiniClassAttendanceStatus());
        }
    }

    /**
     * Each student's charge status must be non-null here, because equals is called on it. Repeated
     * calls add paid students to alreadyDedctionStu again.
     */
    public void initDeductionstatusMap(List<DoubleTeacherStudentAttendent> miniClassStudentAttendents) {
        if (deductionStatusMap == null)
            deductionStatusMap = new HashMap<>();
        if (alreadyDedctionStu == null)
            alreadyDedctionStu = new ArrayList<>();
        if (DoubleTCourseHelper.miniClassStudentAttendents == null)
            DoubleTCourseHelper.miniClassStudentAttendents = miniClassStudentAttendents;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (miniClassStudentAttendent.getChargeStatus().equals(ChargeStaus.PAID.getKey()))
                alreadyDedctionStu.add(miniClassStudentAttendent);
            deductionStatusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getChargeStatus());
        }
    }

    /**
     * Counts map entries whose status is not NEW, then subtracts one for each PAID student in the
     * list. Example: 5 students with 4 non-NEW entries and 1 PAID student gives 4 − 1 = 3.
     */
    public int calculatAlreadyAttendanceNum() {
        int result = 0;
        for (String s : statusMap.values()) {
            if (!s.equals(CourseStatusHelp.CourseStatus.NEW.getValue()))
                result++;
        }
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            //排除已支付的
            if (StringUtils.equals(ChargeStaus.PAID.getKey(), miniClassStudentAttendent.getChargeStatus())) {
                result--;
            }
        }
        return result;
    }

    /**
     * A student counts once even if it is both PAID and ENDED or CLOSE_PRODUCT.
     */
    public int paidOrChagreNum() {
        int result = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            //统计已支付的和已结束的,已结课的
            if (StringUtils.equals(ChargeStaus.PAID.getKey(), miniClassStudentAttendent.getChargeStatus())
                    || StringUtils.equals(ContractStatus.ENDED.value, miniClassStudentAttendent.getContractProductStatus())
                    || StringUtils.equals(ContractStatus.CLOSE_PRODUCT.value, miniClassStudentAttendent.getContractProductStatus())
                    ) {
                result++;
            }
        }
        return result;
    }

    /**
     * Counts students for which isAllow is false: those with no remaining amount, those with a
     * negative remaining amount who are still NEW, and those already PAID.
     */
    public int calculatEnableAttendanceNum() {
        int result = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (!isAllow(miniClassStudentAttendent))
                result++;
        }
        return result;
    }

    public int calculateCompleteNum() {
        int result = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (isComplete(miniClassStudentAttendent)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Counts completed students (result1), then PAID students among the rest (result), then
     * students still left whose statusMap entry is not NEW (result2), matched by studentId.
     * Example: 6 students, 1 complete, 2 paid and 3 others all marked gives 1+2+3 = 6, so the
     * result is true.
     */
    public boolean isNewAttendanceOk() {
        // Works on a copy, so removals leave the shared student list intact.
        List<DoubleTeacherStudentAttendent> miniClassStudentAttendents2 = new ArrayList<>();
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            miniClassStudentAttendents2.add(miniClassStudentAttendent);
        }
        int result1 = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (isComplete(miniClassStudentAttendent)) {
                miniClassStudentAttendents2.remove(miniClassStudentAttendent);
                ++result1;
                Log.i("tag", "" + result1);
            }
        }
        List<DoubleTeacherStudentAttendent> miniClassStudentAttendents1 = new ArrayList<>();
        int result = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents2) {
            if (StringUtils.equals(ChargeStaus.PAID.getKey(), miniClassStudentAttendent.getChargeStatus())) {
                miniClassStudentAttendents1.add(miniClassStudentAttendent);
                ++result;
            }
        }
        // Paid students are collected first and removed after the loop, because removing while
        // iterating the same list would throw ConcurrentModificationException.
        miniClassStudentAttendents2.removeAll(miniClassStudentAttendents1);
        int result2 = 0;
        for (DoubleTeacherStudentAttendent miniClassStudentAttendent : statusMap.keySet()) {
            for (DoubleTeacherStudentAttendent miniClassStudentAttendent1 : miniClassStudentAttendents2) {
                if (miniClassStudentAttendent1.getStudentId().equals(miniClassStudentAttendent.getStudentId())) {
                    if (!statusMap.get(miniClassStudentAttendent).equals(CourseStatusHelp.CourseStatus.NEW.getValue()))
                        ++result2;
                }
            }
        }

        return result2 + result1 + result == miniClassStudentAttendents.size();
    }

    /**
     * True only when the list is non-empty, not every student is complete, not every student is
     * locked, and marked plus locked equals the total. Example: 4 students, all non-NEW, one PAID:
     * 4 − 1 = 3 marked, 1 locked, 3 + 1 = 4, so the result is true.
     */
    public boolean isAttendanceOK() {
        int alreadyAttendance = calculatAlreadyAttendanceNum();
        int enableAttendance = calculatEnableAttendanceNum();
        int complete = calculateCompleteNum();
        return miniClassStudentAttendents.size() != 0 && complete != miniClassStudentAttendents.size() && enableAttendance != miniClassStudentAttendents.size() && alreadyAttendance + enableAttendance == miniClassStudentAttendents.size();
    }

    /**
     * Adds a PAID check to the isAllowUi rule, so paid students are excluded from attendance
     * editing by this rule.
     */
    public boolean isAllow(DoubleTeacherStudentAttendent cast) {
        return cast.getContractProductRemainingAmount() != null && !(cast.getContractProductRemainingAmount().doubleValue() < 0 && StringUtils.equals(CourseStatusHelp.CourseStatus.NEW.getValue(), cast.getMiniClassAttendanceStatus()))
                && !StringUtils.equals(ChargeStaus.PAID.getKey(), cast.getChargeStatus());
        //剩余课程小于0 并且未上不可更改状态
    }

    /**
     * A null remaining amount always blocks editing; a negative amount blocks it only while the
     * status is still NEW.
     */
    public boolean isAllowUi(DoubleTeacherStudentAttendent cast) {
        return cast.getContractProductRemainingAmount() != null && !(cast.getContractProductRemainingAmount().doubleValue() < 0 && StringUtils.equals(CourseStatusHelp.CourseStatus.NEW.getValue(), cast.getMiniClassAttendanceStatus()));
        //剩余课程小于0 并且未上不可更改状态
    }

    /**
     * A null contract status yields false, because equals is called on the constant's value.
     */
    public boolean isComplete(DoubleTeacherStudentAttendent cast) {
        return ContractStatus.CLOSE_PRODUCT.value.equals(cast.getContractProductStatus()) || StringUtils.equals(ContractStatus.ENDED.value, cast.getContractProductStatus());//已结束或结课
    }

    /**
     * Rebuilds from the captured list on every call and returns the shared static list, not a
     * copy.
     */
    public List<DoubleTeacherStudentAttendanceParam> getparams() {
        initParams(miniClassStudentAttendents);
        return miniClassStudentAttendanceParams;
    }

    /**
     * Depends on initDeductionstatusMap having filled alreadyDedctionStu.
     */
    public List<DoubleTeacherStudentAttendanceParam> getDeductionparams() {
        initDeductionParams(miniClassStudentAttendents);
        return miniClassStudentAttendanceParams;
    }

    /**
     * Returns the live static map, which later callbacks keep changing.
     */
    public Map<DoubleTeacherStudentAttendent, String> getStatusMap() {
        return statusMap;
    }

    public Map<DoubleTeacherStudentAttendent, String> getDeductionStatusMap() {
        return deductionStatusMap;
    }

    public static String getJasonString(List<DoubleTeacherStudentAttendanceParam> miniClassStudentAttendanceParam) {
        return GsonFactory.SingleTon.create().toJson(miniClassStudentAttendanceParam, DoubleTCourseHelper.typeToken.getType());
    }

    /**
     * After this call, counting methods and getters see null state until an init method runs
     * again.
     */
    public void relise() {
        statusMap = null;
        miniClassStudentAttendanceParams = null;
        miniClassStudentAttendents = null;
        deductionStatusMap = null;
        helper = null;
        alreadyDedctionStu = null;
    }

    /**
     * Translates a status key to its display text; unknown keys return null, and mark must be
     * non-null.
     */
    public String getStudentStatus(String mark) {
        if (mark.equals(StuStatus.NEW.getKey()))
            return StuStatus.NEW.getValue();
        if (mark.equals(StuStatus.COMPLETE.getKey()))
            return StuStatus.COMPLETE.getValue();
        if (mark.equals(StuStatus.LEAVE.getKey()))
            return StuStatus.LEAVE.getValue();
        if (mark.equals(StuStatus.ABSENT.getKey()))
            return StuStatus.ABSENT.getValue();
        if (mark.equals(StuStatus.VACATE.getKey()))
            return StuStatus.VACATE.getValue();
        return null;
    }

    /**
     * Keys are the stored status strings and do not match the constant names: LEAVE's key is
     * "LATE" and VACATE's key is "LEAVE". Always compare by key.
     */
    public enum StuStatus {
        NEW("NEW", "未上"),
        COMPLETE("CONPELETE", "准时上课"),
        LEAVE("LATE", "迟到"),
        VACATE("LEAVE", "请假"),
        ABSENT("ABSENT", "缺勤");

        private String key;
        private String value;

        private StuStatus(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        /**
         * Changing a key or value mutates the shared enum constant for every caller in the
         * process.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    //扣费状态
    public enum ChargeStaus {
        UNPAY("UNPAY", "未支付"),
        PAID("PAID", "已支付");
        String key;
        String value;

        ChargeStaus(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * value is the string compared with getContractProductStatus; name holds the display text.
     */
    public enum ContractStatus {
        NORMAL("NORMAL", "正常"),
        STARTED("STARTED", "开始上课"),
        FROZEN("FROZEN", "冻结中"),//冻结中
        REFUNDED("REFUNDED", "已经退款"),//已经退款
        ENDED("ENDED", "结束"),//结束
        CLOSE_PRODUCT("CLOSE_PRODUCT", "结课");//结课
        public String value;
        public String name;

        ContractStatus(String value, String name) {

            this.value = value;
            this.name = name;
        }
    }
}
