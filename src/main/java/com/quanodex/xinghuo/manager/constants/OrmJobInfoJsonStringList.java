/*
 * ORMLite parent entity that groups OrmJobInfoJsonString rows under one param value. Its eager
 * foreign collection is filled with every child row whose listEntity column points at this row
 * each time a list row is queried. PARAM matches the param column name for use in query builders.
 */
package com.quanodex.xinghuo.manager.constants;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class OrmJobInfoJsonStringList {

	public static final String PARAM = "param";
	public static final String ALL_PARAM = "all_param";
	@DatabaseField(generatedId = true)
	int id;

	@ForeignCollectionField(eager = true)
	ForeignCollection<OrmJobInfoJsonString> jsonStrings;

	@DatabaseField
	private String param;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ForeignCollection<OrmJobInfoJsonString> getJsonStrings() {
		return jsonStrings;
	}

	public void setJsonStrings(ForeignCollection<OrmJobInfoJsonString> jsonStrings) {
		this.jsonStrings = jsonStrings;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

}
