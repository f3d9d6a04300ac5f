/*
 * Keeps the attendance and fee-deduction state of one mini-class lesson in static fields, shared
 * through a lazily created singleton, and answers counting and readiness questions over that
 * state. A screen first calls initstatusMap or initDeductionstatusMap with the student list, and
 * the first list given is kept until relise. Radio-group and checkbox callbacks then record each
 * student's chosen attendance or charge key in a map and on the student object, and push the map
 * back to the view. getparams and getDeductionparams filter the list into request parameters,
 * which getJasonString turns into JSON, and relise drops all state so the next lesson starts
 * fresh.
 */
package com.quanodex.xinghuo.manager.utils;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MiniClassStudentAttendanceParam;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseAttendanceVu;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.jsonclient.GsonFactory;

import org.apache.commons.lang3.StringUtils;

public class MiniClassCourseHelper {
    private static MiniClassCourseHelper helper;
    /**
     * Maps each student to its attendance key (a StuStatus key). initstatusMap fills it from the
     * loaded list and notifyStasticsChanded updates it; it is null before that and after relise.
     */
    private static Map<MiniClassStudentAttendent, String> statusMap;
    /**
     * Both initParams and initDeductionParams rebuild this from scratch, so whichever of them ran
     * last decides what it holds.
     */
    private static List<MiniClassStudentAttendanceParam> miniClassStudentAttendanceParams;
    /**
     * The lesson's students, taken from the first init call after creation or relise; a later init
     * call with another list does not replace it. Every counting method iterates this list and
     * throws if it is null.
     */
    private static List<MiniClassStudentAttendent> miniClassStudentAttendents;
    private static Map<MiniClassStudentAttendent, String> deductionStatusMap;
    /**
     * Students whose charge status was PAID when initDeductionstatusMap ran. Their deduction
     * checkbox is held unchecked and they are left out of the deduction params.
     */
    private static List<MiniClassStudentAttendent> alreadyDedctionStu;

    /**
     * Captures the generic list type so Gson serializes the element type rather than a raw List.
     */
    public static final TypeToken<List<MiniClassStudentAttendanceParam>> typeToken = new TypeToken<List<MiniClassStudentAttendanceParam>>() {
    };

    /**
     * Server keys differ from the constant names: LEAVE carries key LATE and VACATE carries key
     * LEAVE, so lookups must compare getKey() and never name().
     */
    public enum StuStatus {
        NEW("NEW", "未上"),
        COMPLETE("CONPELETE", "准时上课"),
        LEAVE("LATE", "迟到"),
        VACATE("LEAVE", "请假"),
        ABSENT("ABSENT", "缺勤");
        private String key, value;

        StuStatus(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        /**
         * Enum constants are single instances, so a key changed here changes for every user of
         * this constant.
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

    public enum ChargeStaus {
        UNPAY("UNPAY", "未支付"),
        PAID("PAID", "已支付");
        String key, value;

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

    private MiniClassCourseHelper() {
    }

    /**
     * Creates the helper on first use. The data itself lives in static fields, so every caller
     * sees the same state whichever instance it holds.
     */
    public static MiniClassCourseHelper getInstance() {
        if (helper == null)
            helper = new MiniClassCourseHelper();
        return helper;
    }

    /**
     * The group must carry its student as its tag. Any checked id other than the four known
     * buttons, including -1 when the group is cleared, records NEW; for example, checking rb_leave
     * stores key LATE.
     */
    public void notifyStasticsChanded(RadioGroup group, int checkedId, MiniClassCourseAttendanceVu vu) {
        if (statusMap == null)
            statusMap = new HashMap<MiniClassStudentAttendent, String>();
        MiniClassStudentAttendent miniClassStudentAttendent = (MiniClassStudentAttendent) group.getTag();
        if (!isAllowUi(miniClassStudentAttendent)) {
            // RadioGroup reports -1 when nothing is checked, so only a real button id can be
            // looked up and unchecked.
            if (checkedId > 0) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                radioButton.setChecked(false);
            }
            return;
        }
        // The key goes to the map, which the view counts from, and onto the student, which
        // initParams later reads to build request params.
        statusMap.put(miniClassStudentAttendent, (checkedId == R.id.rb_complete ? StuStatus.COMPLETE :
                checkedId == R.id.rb_leave ? StuStatus.LEAVE :
                        checkedId == R.id.rb_Absent ? StuStatus.ABSENT :
                                checkedId == R.id.rb_vacate ? StuStatus.VACATE :
                                        StuStatus.NEW).getKey());
        miniClassStudentAttendent.setMiniClassAttendanceStatus((checkedId == R.id.rb_complete ? StuStatus.COMPLETE :
                checkedId == R.id.rb_leave ? StuStatus.LEAVE :
                        checkedId == R.id.rb_Absent ? StuStatus.ABSENT :
                                checkedId == R.id.rb_vacate ? StuStatus.VACATE :
                                        StuStatus.NEW).getKey());

        vu.notifyStastics(statusMap);
    }

    /**
     * Checkbox callback for one row, tagged with its student. Rows isAllowUi rejects, and ones
     * already paid at load time, are forced back to unchecked and not recorded.
     */
    public void notifyDeductionStasticsChanded(CompoundButton buttonView, boolean isChecked, MiniClassCourseDeductionVu deductionVu) {
        if (deductionStatusMap == null)
            deductionStatusMap = new HashMap<MiniClassStudentAttendent, String>();
        MiniClassStudentAttendent miniClassStudentAttendent = (MiniClassStudentAttendent) buttonView.getTag();

        if (!isAllowUi(miniClassStudentAttendent) || (alreadyDedctionStu != null && alreadyDedctionStu.contains(miniClassStudentAttendent))) {
            // Unchecking fires this listener again with false, which meets the same rejection and
            // ends, because the state no longer changes.
            buttonView.setChecked(false);
            return;
        }
        // Checked means PAID and unchecked means UNPAY. The key is also stored on the student
        // because the deduction param filter reads it from there.
        deductionStatusMap.put(miniClassStudentAttendent, (!isChecked ? ChargeStaus.UNPAY : ChargeStaus.PAID).getKey());
        miniClassStudentAttendent.setMiniClassStudentChargeStatus((!isChecked ? ChargeStaus.UNPAY : ChargeStaus.PAID).getKey());
        deductionVu.notifyStastics(deductionStatusMap);
    }

    /**
     * Re-syncs the whole deduction map from each student's current charge status and pushes it to
     * the view. The deduction map and the student list must already exist, so
     * initDeductionstatusMap has to run first.
     */
    public void notifyDeductionStaticsAll(MiniClassCourseDeductionVu vu) {
        for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            deductionStatusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getMiniClassStudentChargeStatus());
        }
        vu.notifyStastics(deductionStatusMap);
    }

    /**
     * Does the same re-sync as the overload above, but delivers the map through the listener
     * interface instead of the deduction view.
     */
    public void notifyDeductionStaticsAll(IOnParamChangedListener vu) {
        for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            deductionStatusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getMiniClassStudentChargeStatus());
        }
        vu.onParamChanged(deductionStatusMap);
    }

    /**
     * Builds the attendance submit list. When isSSUrl() is true every student goes in; otherwise
     * it skips students that isAllow rejects and those whose contract has ended or closed. Each
     * param carries the student id, the attendance key and the absent remark.
     */
    public void initParams(List<MiniClassStudentAttendent> miniClassStudentAttendents) {
        miniClassStudentAttendanceParams = new ArrayList<MiniClassStudentAttendanceParam>();
        for (MiniClassStudentAttendent miniClassStudentAttendent1 : miniClassStudentAttendents) {
            if (!UserService.getIns().isSSUrl()) {
                if (!isAllow(miniClassStudentAttendent1) || isComplete(miniClassStudentAttendent1))
                    continue;
            }
            MiniClassStudentAttendanceParam miniClassStudentAttendanceParam = new MiniClassStudentAttendanceParam(
                    miniClassStudentAttendent1.getStudentId(), miniClassStudentAttendent1.getMiniClassAttendanceStatus(),
                    miniClassStudentAttendent1.getAbsentRemark());
            miniClassStudentAttendanceParams.add(miniClassStudentAttendanceParam);
        }
    }

    /**
     * Builds the deduction submit list into the same static field as initParams. A student goes in
     * only if isAllowUi accepts it, it was not paid at load, its charge status holds the PAID key
     * and its contract is not complete. It reads alreadyDedctionStu without a null check, so
     * initDeductionstatusMap must run first.
     */
    private void initDeductionParams(List<MiniClassStudentAttendent> miniClassStudentAttendents) {
        miniClassStudentAttendanceParams = new ArrayList<MiniClassStudentAttendanceParam>();
        for (MiniClassStudentAttendent miniClassStudentAttendent1 : miniClassStudentAttendents) {
            if (!isAllowUi(miniClassStudentAttendent1) || alreadyDedctionStu.contains(miniClassStudentAttendent1) ||
                    miniClassStudentAttendent1.getMiniClassStudentChargeStatus() != ChargeStaus.PAID.getKey() || isComplete(miniClassStudentAttendent1))
                continue;
            MiniClassStudentAttendanceParam miniClassStudentAttendanceParam = new MiniClassStudentAttendanceParam(
                    miniClassStudentAttendent1.getStudentId(), miniClassStudentAttendent1.getMiniClassAttendanceStatus(),
                    miniClassStudentAttendent1.getAbsentRemark());
            miniClassStudentAttendanceParams.add(miniClassStudentAttendanceParam);
        }
    }

    /**
     * Seeds statusMap from each student's loaded attendance status. Repeated calls add or
     * overwrite entries but keep the first student list.
     */
    public void initstatusMap(List<MiniClassStudentAttendent> miniClassStudentAttendents) {
        if (statusMap == null)
            statusMap = new HashMap<MiniClassStudentAttendent, String>();
        if (MiniClassCourseHelper.miniClassStudentAttendents == null)
            MiniClassCourseHelper.miniClassStudentAttendents = miniClassStudentAttendents;
        for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            statusMap.put(miniClassStudentAttendent, miniClassStudentAttendent.getMiniClassAttendanceStatus());
        }
    }

    /**
     * Seeds the deduction map and records who was already paid at load; students marked paid later
     * through the checkbox are not added to that list.
     */
    public void initDeductionstatusMap(List<MiniClassStudentAttendent> miniClassStudentAttendents) {
        if (deductionStatusMap == null)
            deductionStatusMap = new HashMap<MiniClassStudentAttendent, String>();
        if (alreadyDedctionStu == null)
            alreadyDedctionStu = new ArrayList<MiniClassStudentAttendent>();
        if (MiniClassCourseHelper.miniClassStudentAttendents == null)
            MiniClassCourseHelper.miniClassStudentAttendents = miniClassStudentAttendents;
        for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            // Calls equals on the student's value, so every student must have a non-null charge
            // status here.
            if (miniClassStudentAttendent.getMiniClassStudentChargeStatus().equals(ChargeStaus.PAID.getKey()))
                alreadyDedctionStu.add(miniClassStudentAttendent);
            deductionStatusMap.put(miniClassStudentAttendent,
                    miniClassStudentAttendent.getMiniClassStudentChargeStatus());
        }
    }

    /**
     * Counts map entries whose status differs from CourseStatusHelp's NEW value, then subtracts
     * one for each PAID student in the list. Example: 5 entries with 3 marked and 1 paid student
     * give 3 - 1 = 2. A null status in the map throws.
     */
    public int calculatAlreadyAttendanceNum() {
        int alreadyNum = 0;
        for (String n : statusMap.values()) {
            if (!n.equals(CourseStatusHelp.CourseStatus.NEW.getValue()))
                alreadyNum++;
        }
        for (MiniClassStudentAttendent student : miniClassStudentAttendents) {
            if (StringUtils.equals(MiniClassCourseHelper.ChargeStaus.PAID.getKey(), student.getMiniClassStudentChargeStatus()))
                alreadyNum--;
        }
        return alreadyNum;

    }

    /**
     * Counts students that are paid or whose contract is ENDED or CLOSE_PRODUCT; a student
     * matching several of these counts once. Example: one paid and ended student plus one closed
     * student give 2.
     */
    public int paidOrChagreNum() {
        int alreadyNum = 0;
        for (MiniClassStudentAttendent student : miniClassStudentAttendents) {
            if (StringUtils.equals(MiniClassCourseHelper.ChargeStaus.PAID.getKey(), student.getMiniClassStudentChargeStatus()) || StringUtils.equals(ContractStatus.ENDED.value, student.getContractProductStatus()) || StringUtils.equals(ContractStatus.CLOSE_PRODUCT.value, student.getContractProductStatus()))
                alreadyNum++;
        }
        return alreadyNum;

    }

    /**
     * Counts the students that isAllow rejects; isAttendanceOK adds this count to the marked
     * count.
     */
    public int calculatEnableAttendanceNum() {
        int num = 0;
        for (int i = 0; i < miniClassStudentAttendents.size(); i++) {
            MiniClassStudentAttendent miniClassStudentAttendent = miniClassStudentAttendents.get(i);
            if (!isAllow(miniClassStudentAttendent)) {
                num++;
            }
        }
        return num;
    }

    public int calculateCompleteNum() {
        int num = 0;
        for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
            if (isComplete(miniClassStudentAttendent)) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns true when every student is accounted for: by a complete contract, by payment, or by
     * a status other than NEW in statusMap. statusMap must exist, so initstatusMap has to run
     * first.
     */
    public boolean isNewAttendanceOk() {
        if (miniClassStudentAttendents == null)
            return false;

        // A working copy, so the removals below leave the shared list untouched.
        List<MiniClassStudentAttendent> studentAttendents = new ArrayList<MiniClassStudentAttendent>();

        if (miniClassStudentAttendents != null) {
            for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
                studentAttendents.add(miniClassStudentAttendent);
            }
        }
        int completeStuNum = 0;
        if (miniClassStudentAttendents != null) {
            for (MiniClassStudentAttendent miniClassStudentAttendent : miniClassStudentAttendents) {
                if (isComplete(miniClassStudentAttendent)) {
                    studentAttendents.remove(miniClassStudentAttendent);
                    completeStuNum++;
                    Log.i("tag", completeStuNum + "");
                }
            }
        }

        // Paid students are taken only from those left after complete ones were removed, so no
        // student is counted in both groups.
        int alreadyPaidStu = 0;
        List<MiniClassStudentAttendent> tempStu = new ArrayList<MiniClassStudentAttendent>();

        for (MiniClassStudentAttendent s : studentAttendents) {
            if (StringUtils.equals(MiniClassCourseHelper.ChargeStaus.PAID.getKey(), s.getMiniClassStudentChargeStatus())) {
                tempStu.add(s);
                alreadyPaidStu++;
            }
        }
        studentAttendents.removeAll(tempStu);

        int alreadyAttendanceStu = 0;
        // Map entries are matched to the remaining students by student id, not by object identity.
        for (MiniClassStudentAttendent miniClassStudentAttendent : statusMap.keySet()) {
            for (MiniClassStudentAttendent student : studentAttendents) {
                if (student.getStudentId().equals(miniClassStudentAttendent.getStudentId()) && !statusMap.get(miniClassStudentAttendent).equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    alreadyAttendanceStu++;
                }
            }
        }
        // Example: 4 students with 1 ended, 1 paid and 2 marked give 1 + 1 + 2 = 4, so the result
        // is true; if one of the two is still NEW the sum is 3 and the result is false.
        if ((alreadyAttendanceStu + completeStuNum + alreadyPaidStu) == miniClassStudentAttendents.size())
            return true;
        else
            return false;


    }

    /**
     * Returns false for an empty list, when every contract is complete, or when isAllow rejects
     * every student. Otherwise it returns true only when marked plus rejected students cover the
     * whole list. Example: 5 students with 1 rejected, 4 marked and none paid give 4 + 1 = 5, so
     * true.
     */
    public boolean isAttendanceOK() {
        int alreadyAttendanceNum = calculatAlreadyAttendanceNum();
        int enableAttendanceNum = calculatEnableAttendanceNum();
        int completeNum = calculateCompleteNum();
        if (miniClassStudentAttendents.size() == 0) {
            return false;
        } else if (completeNum == miniClassStudentAttendents.size()) {
            return false;
        } else if (enableAttendanceNum == miniClassStudentAttendents.size()) {
            return false;
        } else if (alreadyAttendanceNum + enableAttendanceNum == miniClassStudentAttendents.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a remaining amount. A negative amount is allowed only once the student's status has
     * moved off CourseStatusHelp's NEW value, and paid students are always refused. Example: an
     * amount of -10 with the status still NEW gives false, while the same amount with a marked
     * status gives true.
     */
    public boolean isAllow(MiniClassStudentAttendent miniClassStudentAttendent) {
        return miniClassStudentAttendent.getContractProductRemainingAmount() != null
                && (!(miniClassStudentAttendent.getContractProductRemainingAmount().doubleValue() < 0)
                || !StringUtils.equals(CourseStatusHelp.CourseStatus.NEW.getValue(), miniClassStudentAttendent.getMiniClassAttendanceStatus()))
                && !StringUtils.equals(ChargeStaus.PAID.getKey(), miniClassStudentAttendent.getMiniClassStudentChargeStatus());
    }

    /**
     * Applies the same rule as isAllow without the paid check, so paid students pass here; the
     * deduction callback refuses them separately through alreadyDedctionStu.
     */
    public boolean isAllowUi(MiniClassStudentAttendent miniClassStudentAttendent) {
        return miniClassStudentAttendent.getContractProductRemainingAmount() != null
                && (!(miniClassStudentAttendent.getContractProductRemainingAmount().doubleValue() < 0)
                || !StringUtils.equals(CourseStatusHelp.CourseStatus.NEW.getValue(), miniClassStudentAttendent.getMiniClassAttendanceStatus()));
    }

    /**
     * equals is called on the constant, so a null contract status yields false instead of
     * throwing.
     */
    public boolean isComplete(MiniClassStudentAttendent miniClassStudentAttendent) {
        return ContractStatus.CLOSE_PRODUCT.value.equals(miniClassStudentAttendent.getContractProductStatus()) || StringUtils.equals(ContractStatus.ENDED.value, miniClassStudentAttendent.getContractProductStatus());
    }

    /**
     * Each call replaces the static list with a new one, so a list returned earlier keeps its
     * contents.
     */
    public List<MiniClassStudentAttendanceParam> getparams() {
        initParams(miniClassStudentAttendents);
        return miniClassStudentAttendanceParams;
    }

    /**
     * Shares the static field with getparams, so the later of the two calls decides what the field
     * holds.
     */
    public List<MiniClassStudentAttendanceParam> getDeductionparams() {
        initDeductionParams(miniClassStudentAttendents);
        return miniClassStudentAttendanceParams;
    }

    /**
     * Returns the live map, which is null before initstatusMap and after relise.
     */
    public Map<MiniClassStudentAttendent, String> getStatusMap() {
        return statusMap;
    }

    public Map<MiniClassStudentAttendent, String> getDeductionStatusMap() {
        return deductionStatusMap;
    }

    public static String getJasonString(List<MiniClassStudentAttendanceParam> miniClassStudentAttendanceParam) {
        return GsonFactory.SingleTon.create().toJson(miniClassStudentAttendanceParam, typeToken.getType());
    }

    /**
     * Clears every static, the singleton included, so the counting methods throw until an init
     * method runs again.
     */
    public void relise() {
        statusMap = null;
        miniClassStudentAttendanceParams = null;
        miniClassStudentAttendents = null;
        deductionStatusMap = null;
        helper = null;
        alreadyDedctionStu = null;
    }

    public enum ContractStatus {
        NORMAL("NORMAL", "正常"),
        STARTED("STARTED", "开始上课"),
        FROZEN("FROZEN", "冻结中"),
        REFUNDED("REFUNDED", "已经退款"),
        ENDED("ENDED", "结束"),
        CLOSE_PRODUCT("CLOSE_PRODUCT", "结课");
        public String value;
        public String name;

        /**
         * The arguments are stored crosswise: the first one, the code such as ENDED, goes into
         * value and the label goes into name. The contract status comparisons in this class read
         * value.
         */
        ContractStatus(String name, String value) {
            this.value = name;
            this.name = value;
        }
    }


    /**
     * key must be non-null. Unknown keys return null.
     */
    public String getStudentStatus(String key) {
        // Matches by server key, so "LEAVE" returns VACATE's label and "LATE" returns LEAVE's
        // label.
        if (key.equals(StuStatus.NEW.getKey())) {
            return StuStatus.NEW.getValue();
        } else if (key.equals(StuStatus.COMPLETE.getKey())) {
            return StuStatus.COMPLETE.getValue();
        } else if (key.equals(StuStatus.LEAVE.getKey())) {
            return StuStatus.LEAVE.getValue();
        } else if (key.equals(StuStatus.ABSENT.getKey())) {
            return StuStatus.ABSENT.getValue();
        } else if (key.equals(StuStatus.VACATE.getKey())) {
            return StuStatus.VACATE.getValue();
        }
        return null;
    }
}
