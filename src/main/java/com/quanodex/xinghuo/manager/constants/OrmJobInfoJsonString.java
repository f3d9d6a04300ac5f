/*
 * ORMLite entity for one JSON string row, with a generated id and a foreign key to its
 * OrmJobInfoJsonStringList owner. With foreignAutoRefresh, a query also loads the owner's fields.
 * FOREIGNID matches the column ORMLite derives for listEntity.
 */
package com.quanodex.xinghuo.manager.constants;

import com.j256.ormlite.field.DatabaseField;

public class OrmJobInfoJsonString {

	public static final String FOREIGNID = "listEntity_id";

	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String jsonValue;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private OrmJobInfoJsonStringList listEntity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJsonValue() {
		return jsonValue;
	}

	public void setJsonValue(String jsonValue) {
		this.jsonValue = jsonValue;
	}

	public OrmJobInfoJsonStringList getListEntity() {
		return listEntity;
	}

	public void setListEntity(OrmJobInfoJsonStringList listEntity) {
		this.listEntity = listEntity;
	}

}
