/*
 * Carries one student's profile and enrolment data as plain fields: personal and family details,
 * school and campus, status codes with display names, remaining money and hours per course type,
 * and contract and product references. It implements IStudent. Of its @Override methods, getId,
 * getName and getStudentGrade return stored data, while getClassId, getProductTypeId and
 * getStudentId always return null. Each setter assigns its argument without checks or conversion,
 * and each getter returns the stored reference. Every field is therefore null until set, and
 * callers must handle nulls themselves.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.widget.IStudent;

import java.math.BigDecimal;

/**
 * Has only the implicit no-argument constructor, so objects start empty and are filled one field
 * at a time through the setters.
 */
public class OtmStudentEntity implements IStudent {

	
	 /**
	  * Every field is a String except otmRemainingNatureHour. Amounts, hours, counts, dates and
	  * coordinates are therefore held as text, and any arithmetic needs the caller to parse them
	  * first and cope with null or non-numeric values.
	  */
	 private	String	 id	;//:学生id,
	 private	String	 name	;//姓名
	 private	String	 sex	;//性别
	 private	String	 bothday	;//生日
	 private	String	 contact	;//联系方法
	 private	String	 provice	;//省份id
	 private	String	 city	;//城市id
	 private	String	 erea	;//地区id
	 private	String	 schoolId	;//学校id
	 private	String	 schoolName	;//学校名称
	 private	String	 classNo	;//年级班级
	 private	String	 blCampusId	;//校区id
	 private	String	 blCampusName	;//校区名称
	 private	String	 habit	;//生活习惯
	 private	String	 gradeLevel	;//等级
	 private	String	 fatherName	;//父亲姓名
	 private	String	 fatherPhone	;//父亲电话
	 private	String	 motherName	;//母亲姓名
	 private	String	 notherPhone	;//母亲电话
	 /**
	  * status holds a code and statusName its display text; the two are set separately and nothing
	  * keeps them in step. The same code-plus-name pairing repeats for the oneOnOne, smallClass,
	  * oneOnMany and otmClass statuses.
	  */
	 private	String	 status	;//学生状态
	 private	String	 statusName	;//学生状态中文
	 private	String	 studyManegerId	;//学习管家id
	 private	String	 studyManegerName	;//学习管家名称
	 /**
	  * attanceNo, icCardNo and fingerInfo are kept as opaque strings; nothing here validates or
	  * formats them.
	  */
	 private	String	 attanceNo	;//考勤号码
	 private	String	 icCardNo	;//卡号
	 private	String	 fingerInfo	;//指纹信息
	 /**
	  * The create and modify audit fields, including both times, are plain strings with no parsing
	  * or automatic stamping; callers must set them explicitly.
	  */
	 private	String	 createUserId	;
	 private	String	 createUserName	;
	 private	String	 createTime	;
	 private	String	 modifyTime	;
	 private	String	 modifyUserId	;
	 private	String	 modifyUserName	;
	 private	String	 remark	;
	 
	 
	 /**
	  * gradeName is what getStudentGrade returns to IStudent callers; that method ignores gradeId
	  * and gradeLevel.
	  */
	 private String  gradeName	;//年级名称
	 private  String gradeId;//年级id
	 
	 private  String miniClassStudentChargeStatus;//小班课收费状态
	 
	 
	 private String enrolDate;
	 private String courseCount;
	 /**
	  * studentStatus is separate from status and statusName, and setting one leaves the others
	  * unchanged.
	  */
	 private String studentStatus;
	 /**
	  * The latest customer id, name and contact are three independent strings, and no link between
	  * them is enforced.
	  */
	 private String latestCustomerId;//最新负责人id
	 private String latestCustomerName;//最新负责人姓名
	 private String latestCustomerContact;//最新负责人联系方式
	 private String  studentAccount;//学生账号
	 private String  mobileUserId;//手机用户id
	 private String oneOnOneStatus;//一对一状态
	 private String oneOnOneStatusName;//一对一状态名称
	 private String smallClassStatus;//小班状态
	 private String smallClassStatusName;//小班状态名称
	 private String oneOnManyStatus;//一对多状态
	 private String oneOnManyStatusName;//一对多状态名字
	 /**
	  * The remaining amount and each per-course remaining-hour value are text, while the
	  * one-to-many remaining hours in otmRemainingNatureHour is a BigDecimal, so comparing them
	  * needs a conversion on one side.
	  */
	 private String remainingAmount;//剩余金额
	 private String oneOnOneRemainingHour;//一对一剩余课时
	 private String miniRemainingHour;//小班剩余课时
	 private String address;//家庭地址
	 /**
	  * log and lat are two separate strings with no parsing or range check, so either may be set
	  * without the other.
	  */
	 private String log;//经纬度
	 private String lat;
	 private String 	studyManegerContact;//学习管家联系方式
	 private String 	blCampusContact	;//校区联系方式
	 private String 	blCampusAddress;//校区地址
	 /**
	  * contractId and contractProductId are stored independently; nothing here checks that the
	  * product belongs to the contract.
	  */
	 private  String contractId;//合同id
	 private  String contractProductId;//合同产品id
	 
	 /**
	  * firstSchoolTime, quantity and paidAmount are stored as given; paidAmount is not derived
	  * from quantity or from any price here.
	  */
	 private  String firstSchoolTime	;//初次上课时间
	 private  String quantity	;// 数量
	 private  String paidAmount	;// 支付价格
	 
	 private String otmClassStudentChargeStatus;//一对多收费状态
	 /**
	  * The only BigDecimal field. It is null, not zero, until setOtmRemainingNatureHour is called,
	  * so callers doing arithmetic on it need a null check.
	  */
	 private BigDecimal otmRemainingNatureHour;//一对多剩余课时
	 private String otmClassStatus;//一对多状态
	 private String otmClassStatusName;//一对多状态名称
	 private String brenchName;//分校
	 private String productId;
	 private String productName;
	 /**
	  * One remaining-hour field for each group size from two to five, each a string independent of
	  * the others and of otmRemainingNatureHour.
	  */
	 private String otTwoRemainingHour;//一对二剩余课时
	 private String otThreeRemainingHour;//一对三剩余课时
	 private String otFourRemainingHour;//一对四剩余课时
	 private String otFiveRemainingHour;//一对五剩余课时
	 
	 /**
	  * value has no inline note and is reachable only through setValue and getValue; this class
	  * gives it no meaning.
	  */
	 private String value;
	 
	 
	/**
	 * Setters store the argument as is, including null and empty strings, and return void, so
	 * calls cannot be chained.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBothday(String bothday) {
		this.bothday = bothday;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setErea(String erea) {
		this.erea = erea;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}
	public void setBlCampusId(String blCampusId) {
		this.blCampusId = blCampusId;
	}
	public void setBlCampusName(String blCampusName) {
		this.blCampusName = blCampusName;
	}
	public void setHabit(String habit) {
		this.habit = habit;
	}
	public void setGradeLevel(String gradeLevel) {
		this.gradeLevel = gradeLevel;
	}
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public void setFatherPhone(String fatherPhone) {
		this.fatherPhone = fatherPhone;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public void setNotherPhone(String notherPhone) {
		this.notherPhone = notherPhone;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public void setStudyManegerId(String studyManegerId) {
		this.studyManegerId = studyManegerId;
	}
	public void setStudyManegerName(String studyManegerName) {
		this.studyManegerName = studyManegerName;
	}
	public void setAttanceNo(String attanceNo) {
		this.attanceNo = attanceNo;
	}
	public void setIcCardNo(String icCardNo) {
		this.icCardNo = icCardNo;
	}
	public void setFingerInfo(String fingerInfo) {
		this.fingerInfo = fingerInfo;
	}
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}
	public void setModifyUserName(String modifyUserName) {
		this.modifyUserName = modifyUserName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setMiniClassStudentChargeStatus(String miniClassStudentChargeStatus) {
		this.miniClassStudentChargeStatus = miniClassStudentChargeStatus;
	}
	public void setEnrolDate(String enrolDate) {
		this.enrolDate = enrolDate;
	}
	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}
	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}
	public void setLatestCustomerId(String latestCustomerId) {
		this.latestCustomerId = latestCustomerId;
	}
	public void setLatestCustomerName(String latestCustomerName) {
		this.latestCustomerName = latestCustomerName;
	}
	public void setLatestCustomerContact(String latestCustomerContact) {
		this.latestCustomerContact = latestCustomerContact;
	}
	public void setStudentAccount(String studentAccount) {
		this.studentAccount = studentAccount;
	}
	public void setMobileUserId(String mobileUserId) {
		this.mobileUserId = mobileUserId;
	}
	public void setOneOnOneStatus(String oneOnOneStatus) {
		this.oneOnOneStatus = oneOnOneStatus;
	}
	public void setOneOnOneStatusName(String oneOnOneStatusName) {
		this.oneOnOneStatusName = oneOnOneStatusName;
	}
	public void setSmallClassStatus(String smallClassStatus) {
		this.smallClassStatus = smallClassStatus;
	}
	public void setSmallClassStatusName(String smallClassStatusName) {
		this.smallClassStatusName = smallClassStatusName;
	}
	public void setOneOnManyStatus(String oneOnManyStatus) {
		this.oneOnManyStatus = oneOnManyStatus;
	}
	public void setOneOnManyStatusName(String oneOnManyStatusName) {
		this.oneOnManyStatusName = oneOnManyStatusName;
	}
	public void setRemainingAmount(String remainingAmount) {
		this.remainingAmount = remainingAmount;
	}
	public void setOneOnOneRemainingHour(String oneOnOneRemainingHour) {
		this.oneOnOneRemainingHour = oneOnOneRemainingHour;
	}
	public void setMiniRemainingHour(String miniRemainingHour) {
		this.miniRemainingHour = miniRemainingHour;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setStudyManegerContact(String studyManegerContact) {
		this.studyManegerContact = studyManegerContact;
	}
	public void setBlCampusContact(String blCampusContact) {
		this.blCampusContact = blCampusContact;
	}
	public void setBlCampusAddress(String blCampusAddress) {
		this.blCampusAddress = blCampusAddress;
	}
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}
	public void setContractProductId(String contractProductId) {
		this.contractProductId = contractProductId;
	}
	public void setFirstSchoolTime(String firstSchoolTime) {
		this.firstSchoolTime = firstSchoolTime;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public void setOtmClassStudentChargeStatus(String otmClassStudentChargeStatus) {
		this.otmClassStudentChargeStatus = otmClassStudentChargeStatus;
	}
	public void setOtmRemainingNatureHour(BigDecimal otmRemainingNatureHour) {
		this.otmRemainingNatureHour = otmRemainingNatureHour;
	}
	public void setOtmClassStatus(String otmClassStatus) {
		this.otmClassStatus = otmClassStatus;
	}
	public void setOtmClassStatusName(String otmClassStatusName) {
		this.otmClassStatusName = otmClassStatusName;
	}
	public void setBrenchName(String brenchName) {
		this.brenchName = brenchName;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setOtTwoRemainingHour(String otTwoRemainingHour) {
		this.otTwoRemainingHour = otTwoRemainingHour;
	}
	public void setOtThreeRemainingHour(String otThreeRemainingHour) {
		this.otThreeRemainingHour = otThreeRemainingHour;
	}
	public void setOtFourRemainingHour(String otFourRemainingHour) {
		this.otFourRemainingHour = otFourRemainingHour;
	}
	public void setOtFiveRemainingHour(String otFiveRemainingHour) {
		this.otFiveRemainingHour = otFiveRemainingHour;
	}
	public void setValue(String value) {
		this.value = value;
	}

    /**
     * IStudent callers get the student identifier from this method, because getStudentId on this
     * class returns null.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns the name field unchanged, which is null if it was never set.
     */
    @Override
    public String getName() {
        return name;
    }
	  /**
	   * Always null: this class keeps classNo but does not map it onto the IStudent class id.
	   */
	  @Override
	    public String getClassId() {
		  return null;
	  }
	  /**
	   * Always null; productId is stored but is not returned here.
	   */
	  @Override
	    public String getProductTypeId() {
		  return null;
	  }
	  /**
	   * Always null even when id is set, so code that identifies students through getStudentId
	   * finds no value for this type.
	   */
	  @Override
	    public String getStudentId() {
		   return null;
	  }

	  /**
	   * Returns gradeName, the display text, rather than gradeId, so IStudent callers get a name
	   * rather than an identifier.
	   */
	  @Override
	    public String getStudentGrade() {
		  return gradeName;
	}

	/**
	 * The plain getters from here on each return the stored field, which is null if its setter was
	 * never called.
	 */
	public String getSex() {
		return sex;
	}
	public String getBothday() {
		return bothday;
	}
	public String getContact() {
		return contact;
	}
	public String getProvice() {
		return provice;
	}
	public String getCity() {
		return city;
	}
	public String getErea() {
		return erea;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getClassNo() {
		return classNo;
	}
	public String getBlCampusId() {
		return blCampusId;
	}
	public String getBlCampusName() {
		return blCampusName;
	}
	public String getHabit() {
		return habit;
	}
	public String getGradeLevel() {
		return gradeLevel;
	}
	public String getFatherName() {
		return fatherName;
	}
	public String getFatherPhone() {
		return fatherPhone;
	}
	public String getMotherName() {
		return motherName;
	}
	public String getNotherPhone() {
		return notherPhone;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusName() {
		return statusName;
	}
	public String getStudyManegerId() {
		return studyManegerId;
	}
	public String getStudyManegerName() {
		return studyManegerName;
	}
	public String getAttanceNo() {
		return attanceNo;
	}
	public String getIcCardNo() {
		return icCardNo;
	}
	public String getFingerInfo() {
		return fingerInfo;
	}
	public String getCreateUserId() {
		return createUserId;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getModifyUserId() {
		return modifyUserId;
	}
	public String getModifyUserName() {
		return modifyUserName;
	}
	public String getRemark() {
		return remark;
	}
	public String getGradeName() {
		return gradeName;
	}
	public String getGradeId() {
		return gradeId;
	}
	public String getMiniClassStudentChargeStatus() {
		return miniClassStudentChargeStatus;
	}
	public String getEnrolDate() {
		return enrolDate;
	}
	public String getCourseCount() {
		return courseCount;
	}
	public String getStudentStatus() {
		return studentStatus;
	}
	public String getLatestCustomerId() {
		return latestCustomerId;
	}
	public String getLatestCustomerName() {
		return latestCustomerName;
	}
	public String getLatestCustomerContact() {
		return latestCustomerContact;
	}
	public String getStudentAccount() {
		return studentAccount;
	}
	public String getMobileUserId() {
		return mobileUserId;
	}
	public String getOneOnOneStatus() {
		return oneOnOneStatus;
	}
	public String getOneOnOneStatusName() {
		return oneOnOneStatusName;
	}
	public String getSmallClassStatus() {
		return smallClassStatus;
	}
	public String getSmallClassStatusName() {
		return smallClassStatusName;
	}
	public String getOneOnManyStatus() {
		return oneOnManyStatus;
	}
	public String getOneOnManyStatusName() {
		return oneOnManyStatusName;
	}
	public String getRemainingAmount() {
		return remainingAmount;
	}
	public String getOneOnOneRemainingHour() {
		return oneOnOneRemainingHour;
	}
	public String getMiniRemainingHour() {
		return miniRemainingHour;
	}
	public String getAddress() {
		return address;
	}
	public String getLog() {
		return log;
	}
	public String getLat() {
		return lat;
	}
	public String getStudyManegerContact() {
		return studyManegerContact;
	}
	public String getBlCampusContact() {
		return blCampusContact;
	}
	public String getBlCampusAddress() {
		return blCampusAddress;
	}
	public String getContractId() {
		return contractId;
	}
	public String getContractProductId() {
		return contractProductId;
	}
	public String getFirstSchoolTime() {
		return firstSchoolTime;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public String getOtmClassStudentChargeStatus() {
		return otmClassStudentChargeStatus;
	}
	/**
	 * Returns the BigDecimal reference itself; BigDecimal is immutable, so a caller cannot change
	 * this object's value through it.
	 */
	public BigDecimal getOtmRemainingNatureHour() {
		return otmRemainingNatureHour;
	}
	public String getOtmClassStatus() {
		return otmClassStatus;
	}
	public String getOtmClassStatusName() {
		return otmClassStatusName;
	}
	public String getBrenchName() {
		return brenchName;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getOtTwoRemainingHour() {
		return otTwoRemainingHour;
	}
	public String getOtThreeRemainingHour() {
		return otThreeRemainingHour;
	}
	public String getOtFourRemainingHour() {
		return otFourRemainingHour;
	}
	public String getOtFiveRemainingHour() {
		return otFiveRemainingHour;
	}
	public String getValue() {
		return value;
	}
}
