/*
 * Holds the fields UpdateCustomerExecutor sends to update a customer and their students. The
 * entity constructor fills it in one step: the current user's token from AppHelper and each
 * customer field from a CustomberDetailsEntity, each passed through StringUtils.retIsNotBlank,
 * then the student list turned into a JSON string. The no-argument constructor and setters let a
 * caller fill the same fields by hand instead. Unlike SaveOrUpdateCustomerExecutorParam it is not
 * Parcelable, so it cannot be put into a Parcel as is.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.CustomberDetailsEntity;
import com.quanodex.entity.CustomerDetailsStudentEntity;
import com.quanodex.xinghuo.manager.utils.AppHelper;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.GsonFactory;

public class UpdateCustomerExecutorParam {

	private String token;
	private String id;
	private String name;
	private String contact;
	private String resEntranceName;
	private String resEntranceId;
	private String cusType;
	private String cusTypeName;
	private String cusOrgName;
	private String cusOrg;
	/**
	 * JSON text for the student list rather than the list itself, so it is held as a single string
	 * field.
	 */
	private String studentJsonInfo;


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * All fields stay null until they are set.
	 */
	public UpdateCustomerExecutorParam() {
	}

	public UpdateCustomerExecutorParam(CustomberDetailsEntity mCustomerDetailsEntity) {
		// The token comes from the logged-in user at construction time, not from the entity.
		this.token = StringUtils.retIsNotBlank(AppHelper.getIUser().getToken());
		this.id = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getId());
		this.name = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getName());
		this.contact = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getContact());
		this.resEntranceName = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getResEntranceName());
		this.resEntranceId = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getResEntranceId());
		this.cusType = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getCusType());
		this.cusTypeName = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getCusTypeName());
		this.cusOrgName = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getCusOrgName());
		this.cusOrg = StringUtils.retIsNotBlank(mCustomerDetailsEntity.getCusOrg());
		// Raw TypeToken capturing List<CustomerDetailsStudentEntity>, so the serializer gets the
		// element type rather than an erased List.
		TypeToken mToken = new TypeToken<List<CustomerDetailsStudentEntity>>() {
		};
		this.studentJsonInfo = GsonFactory.SingleTon
				.create().toJson(mCustomerDetailsEntity.getStudents(), mToken.getType());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getResEntranceName() {
		return resEntranceName;
	}

	public void setResEntranceName(String resEntranceName) {
		this.resEntranceName = resEntranceName;
	}

	public String getResEntranceId() {
		return resEntranceId;
	}

	public void setResEntranceId(String resEntranceId) {
		this.resEntranceId = resEntranceId;
	}

	public String getCusTypeName() {
		return cusTypeName;
	}

	public void setCusTypeName(String cusTypeName) {
		this.cusTypeName = cusTypeName;
	}

	public String getCusType() {
		return cusType;
	}

	public void setCusType(String cusType) {
		this.cusType = cusType;
	}

	public String getCusOrgName() {
		return cusOrgName;
	}

	public void setCusOrgName(String cusOrgName) {
		this.cusOrgName = cusOrgName;
	}

	public String getCusOrg() {
		return cusOrg;
	}

	public void setCusOrg(String cusOrg) {
		this.cusOrg = cusOrg;
	}

	public String getStudentJsonInfo() {
		return studentJsonInfo;
	}

	/**
	 * Replaces the student JSON wholesale; pass text already serialized in the same list form the
	 * entity constructor produces.
	 */
	public void setStudentJsonInfo(String cusfollowStudent) {
		this.studentJsonInfo = cusfollowStudent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
