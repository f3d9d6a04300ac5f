/*
 * Tracks attendance and deduction choices for a list of one-to-many class students, keeping them
 * in static fields shared through a lazily created singleton. initstatusMap or
 * initDeductionstatusMap must run first. They store the student list and create the maps that the
 * radio and checkbox callbacks update and pass to the views. getparams and getDeductionparams turn
 * the stored list into request params, which getJasonString serializes with Gson. relise clears
 * every static field, so the init calls must run again after it.
 */
package com.quanodex.xinghuo.manager.utils;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.OtmClassStudentAttendanceParam;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseAttendanceVu;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.jsonclient.GsonFactory;

public class OtmCourseHelper {

	private static OtmCourseHelper helper;
	/**
	 * Maps each student to a StuStatus key. Each student's current status fills it first, and
	 * radio changes then overwrite entries.
	 */
	private static Map<OtmStudentAttendent, String> statusMap;
	/**
	 * Maps each student to a ChargeStaus key, set by checkbox toggles or copied from the students
	 * in notifyDeductionStaticsAll.
	 */
	private static Map<OtmStudentAttendent, String> deductionStatusMap;
	/**
	 * Built from scratch by every getparams or getDeductionparams call, so both return this one
	 * shared reference and the latest call decides its contents.
	 */
	private static List<OtmClassStudentAttendanceParam> OtmClassStudentAttendanceParams;
	/**
	 * Set only by the first init call after creation or relise. Later init calls with another list
	 * leave it as it is, though initstatusMap still adds that list's entries to statusMap.
	 */
	private static List<OtmStudentAttendent> OtmStudentAttendents;
	/**
	 * Students left out of the deduction params. initDeductionstatusMap creates it empty, and it
	 * must exist before getDeductionparams runs.
	 */
	private static List<OtmStudentAttendent> alreadyDedctionStu;

	/**
	 * Keeps the generic list type, which is erased at runtime, so Gson serializes the params as a
	 * typed list.
	 */
	public static final TypeToken<List<OtmClassStudentAttendanceParam>> typeToken = new TypeToken<List<OtmClassStudentAttendanceParam>>(){};

	private OtmCourseHelper() {
	}

	/**
	 * Only creates the instance; all data lives in static fields until relise nulls them.
	 */
	public static OtmCourseHelper getInstance(){
		if (helper == null) {
			helper = new OtmCourseHelper();
		}
		return helper;
	}

	/**
	 * The student comes from the group's tag and i is the checked button id. Each listed id maps
	 * to its StuStatus and any other id maps to NEW. For example, rb_Absent writes "ABSENT" into
	 * both the map and the student, and the view then recounts. For a student who is not allowed,
	 * the selection is undone instead.
	 */
	public void notifyStasticsChanded(RadioGroup radioGroup, int i, OtmCourseAttendanceVu vu) {
		if (statusMap == null) {
			statusMap = new HashMap<>();
		}
		OtmStudentAttendent attendentInfo = OtmStudentAttendent.class
				.cast(radioGroup.getTag());
		if (isAllow(attendentInfo)) {
			statusMap.put(attendentInfo, (i == R.id.rb_complete ? StuStatus.COMPLETE : i == R.id.rb_leave ? StuStatus.LEAVE : i == R.id.rb_Absent ? StuStatus.ABSENT : i == R.id.rb_vacate ? StuStatus.VACATE: StuStatus.NEW).getKey());
			attendentInfo.setOtmClassAttendanceStatus((i == R.id.rb_complete ? StuStatus.COMPLETE : i == R.id.rb_leave ? StuStatus.LEAVE: i == R.id.rb_Absent ? StuStatus.ABSENT : i == R.id.rb_vacate ? StuStatus.VACATE : StuStatus.NEW).getKey());
			vu.notifyStastics(statusMap);
		} else {
			// RadioGroup reports -1 once its check is cleared, so only a real button id is looked
			// up and unchecked.
			if(i>0){
				RadioButton radioButton = RadioButton.class.cast(radioGroup
						.findViewById(i));
				radioButton.setChecked(false);
			}
		}
	}

	/**
	 * The checkbox tag holds the student, and checked stores PAID while unchecked stores UNPAY. A
	 * student who is not allowed has the box forced back to unchecked and the map stays unchanged.
	 */
	public void notifyDeductionStasticsChanded(CompoundButton compoundButton, boolean b, OtmCourseDeductionVu vu) {
		if (deductionStatusMap == null) {
			deductionStatusMap = new HashMap<>();
		}
		OtmStudentAttendent attendentInfo = OtmStudentAttendent.class.cast(compoundButton.getTag());
	 	if (isAllow(attendentInfo)) {
	 		deductionStatusMap.put(attendentInfo, (b ? ChargeStaus.PAID : ChargeStaus.UNPAY).getKey());
	 		vu.notifyStastics(deductionStatusMap);
		} else {
			compoundButton.setChecked(false);
		}
	}

	/**
	 * Copies each stored student's own charge status into the deduction map, overwriting earlier
	 * toggles. It needs initDeductionstatusMap and a stored student list, otherwise it throws on a
	 * null field.
	 */
	public void notifyDeductionStaticsAll(OtmCourseDeductionVu vu){
		for (OtmStudentAttendent s:OtmStudentAttendents){
			deductionStatusMap.put(s,s.getOtmClassStudentChargeStatus());
		}
		vu.notifyStastics(deductionStatusMap);
	}
	
	/**
	 * Does the same refresh as the view overload, but reports the map to a listener.
	 */
	public void notifyDeductionStaticsAll(IOnParamChangedListener onParamChangedListener){
		for (OtmStudentAttendent s:OtmStudentAttendents){
			deductionStatusMap.put(s,s.getOtmClassStudentChargeStatus());
		}
		onParamChangedListener.onParamChanged(deductionStatusMap);
	}

	/**
	 * Adds one param per student, in list order, with that student's current attendance status and
	 * an empty third argument. No student is filtered out.
	 */
	public void initParams(List<OtmStudentAttendent> OtmStudentAttendents) {
		OtmClassStudentAttendanceParams = new ArrayList<>();
		for (OtmStudentAttendent s : OtmStudentAttendents) {

			OtmClassStudentAttendanceParam param = new OtmClassStudentAttendanceParam(s.getStudentId(),s.getOtmClassAttendanceStatus(), "");
			OtmClassStudentAttendanceParams.add(param);
		}
	}

	/**
	 * Skips students who are not allowed, are already deducted, are complete or cannot be charged.
	 * isComplete always returns false, so that check excludes no one.
	 */
	private void initDeductionParams(List<OtmStudentAttendent> OtmStudentAttendents) {
		OtmClassStudentAttendanceParams = new ArrayList<>();
		for (OtmStudentAttendent s : OtmStudentAttendents) {
			if(!isAllow(s))continue;
			if(alreadyDedctionStu.contains(s))continue;
			if(isComplete(s))continue;
			if (!s.CanCharge())continue;

			OtmClassStudentAttendanceParam param = new OtmClassStudentAttendanceParam(s.getStudentId(),s.getOtmClassAttendanceStatus(), "");
			OtmClassStudentAttendanceParams.add(param);
		}
	}


	public void initstatusMap(List<OtmStudentAttendent> OtmStudentAttendents) {
		if (statusMap == null) {
			statusMap = new HashMap<>();
		}
		if(OtmCourseHelper.OtmStudentAttendents == null) OtmCourseHelper.OtmStudentAttendents = OtmStudentAttendents;
		for (OtmStudentAttendent s : OtmStudentAttendents) {
			statusMap.put(s, s.getOtmClassAttendanceStatus());
		}
	}

	/**
	 * Unlike initstatusMap it adds no entries, so the deduction map stays empty until toggles or
	 * notifyDeductionStaticsAll fill it.
	 */
	public void initDeductionstatusMap(List<OtmStudentAttendent> OtmStudentAttendents) {
		if (deductionStatusMap == null) {
			deductionStatusMap = new HashMap<>();
		}
		if (alreadyDedctionStu == null) alreadyDedctionStu = new ArrayList<>();

		if(OtmCourseHelper.OtmStudentAttendents == null) OtmCourseHelper.OtmStudentAttendents = OtmStudentAttendents;
	}



	/**
	 * Counts the map values that differ from the CourseStatusHelp NEW value, and returns 0 before
	 * any init.
	 */
	public int calculatAlreadyAttendanceNum() {
		if (statusMap == null)
			return 0;
		int ayyendanceNum = 0;
		for (String value : statusMap.values()) {
			if (!value.equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
				ayyendanceNum++;
			}
		}
		return ayyendanceNum;
	}

	
	/**
	 * Counts the stored students whose surplus finance is zero or less. isAttendanceOK adds these
	 * to the count already marked.
	 */
	public int calculatEnableAttendanceNum(){
		if (OtmStudentAttendents == null) {
			return 0;
		}
		int enableAttendanceNum = 0;
		for (OtmStudentAttendent s : OtmStudentAttendents) {
			if ((s
					.getOtmClassSurplusFinance().doubleValue() <= 0)) {
				enableAttendanceNum++;
			}
		}
		return enableAttendanceNum;
	}

	
	/**
	 * Returns 0 for any list, because isComplete always returns false.
	 */
	public int calculateCompleteNum() {
		if (OtmStudentAttendents == null) {
			return 0;
		}
		int completeNum = 0;
		for (OtmStudentAttendent s : OtmStudentAttendents) {
			if (isComplete(s)) {
				completeNum++;
			}
		}
		return completeNum;
	}

	/**
	 * 上课成功  <==> 1.有学生 2.可以上课的学生数 3.已考勤的学生数==总人数.
	 * 
	 * @return
	 */
	public boolean isAttendanceOK() {
		// Example: with 5 students, 1 with surplus at or below 0 and 4 marked other than NEW, 4+1
		// equals 5 and the result is true. If all 5 have surplus at or below 0, the first branch
		// returns false.
		int ayyendanceNum = calculatAlreadyAttendanceNum();
		int enableAttendanceNum = calculatEnableAttendanceNum();
		if (OtmStudentAttendents == null
				|| OtmStudentAttendents.size() == 0
				|| enableAttendanceNum == OtmStudentAttendents.size()) {
			return false;
		} else if (ayyendanceNum + enableAttendanceNum == OtmStudentAttendents
				.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Delegates to the student's LaoshiCanCharge, so a null student throws here.
	 */
	public boolean isAllow(OtmStudentAttendent attendentInfo) {
	 	return attendentInfo.LaoshiCanCharge();
	}

	
	/**
	 * Rebuilds the list from the stored students, and throws if no init call has set them.
	 */
	public List<OtmClassStudentAttendanceParam> getparams() {
		initParams(OtmStudentAttendents);
		return OtmClassStudentAttendanceParams;
	}

	public List<OtmClassStudentAttendanceParam> getDeductionparams() {
		initDeductionParams(OtmStudentAttendents);
		return OtmClassStudentAttendanceParams;
	}

	public Map<OtmStudentAttendent, String> getStatusMap() {
		return statusMap;
	}

	public Map<OtmStudentAttendent, String> getDeductionStatusMap() {
		return deductionStatusMap;
	}

	public static String getJasonString(List<OtmClassStudentAttendanceParam> param){
		Gson gson = GsonFactory.SingleTon.create();
		return gson.toJson(param,typeToken.getType());
	}

	/**
	 * Also nulls helper, but an instance a caller still holds keeps working on the now null
	 * statics until the init calls run again.
	 */
	public void relise(){
		statusMap = null;
		OtmClassStudentAttendanceParams = null;
		OtmStudentAttendents = null;
		deductionStatusMap = null;
		helper = null;
		alreadyDedctionStu = null;
	}

	/**
	 * Maps a stored key back to its display text. An unknown key gives null and a null status
	 * throws.
	 */
	public String getStudentStatus(String status) {
		if (status.equals(StuStatus.NEW.getKey())) return StuStatus.NEW.getValue();
		if (status.equals(StuStatus.COMPLETE.getKey())) return StuStatus.COMPLETE.getValue();
		if (status.equals(StuStatus.LEAVE.getKey())) return StuStatus.LEAVE.getValue();
		if (status.equals(StuStatus.VACATE.getKey())) return StuStatus.VACATE.getValue();
		if (status.equals(StuStatus.ABSENT.getKey())) return StuStatus.ABSENT.getValue();
		return null;
	}

	public boolean isComplete(OtmStudentAttendent attendence){
		//false表示未完成
		return false;
	}

	/**
	 * Keys differ from the constant names: LEAVE is keyed "LATE" and VACATE is keyed "LEAVE". The
	 * maps, the students and getStudentStatus all work with the keys.
	 */
	public enum StuStatus{
		NEW ("NEW" , "未上"),
		COMPLETE("CONPELETE","准时上课"),
		LEAVE("LATE","迟到"),
		VACATE("LEAVE","请假"),
		ABSENT("ABSENT","缺勤");

		private String key;
		private String value;

		StuStatus(String key,String value){
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		/**
		 * The setters change the constant for the whole process, which affects every later getKey
		 * and every lookup.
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

	/**
	 * 合同状态
	 */
	public enum ContractStatus{
		NORMAL("NORMAL","正常"),
		STARTED("STARTED","开始上课"),
		FROZEN("FROZEN","冻结中"),
		REFUNDED("REFUNDED","已经退款"),
		ENDED("ENDED","结束"),
		CLOSE_PRODUCT("CLOSE_PRODUCT","结课");

		public String value;
		public String name;

		/**
		 * The first argument goes into value and the second into name, so value holds the code and
		 * name holds the label.
		 */
		ContractStatus(String name ,String value){
			this.value = name;
			this.name = value;
		}
	}

	/**
	 * 扣费状态
	 * UNPAY("UNPAY", "未支付") ，PAID("PAID", "已支付");
	 *
	 */
	public enum ChargeStaus{
		UNPAY("UNPAY","未支付"),
		PAID("PAID","已支付");

		String key;
		String value;

		ChargeStaus(String name , String value){
			this.key = name;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

}
