/*
 * Plain holder of one field's value, filled through setters before it is sent. name, fieldId,
 * dataTime and value have getters too, while sourceOption has only a setter, so nothing here reads
 * it back; it reaches the server only through serialization of the whole object.
 */
package com.quanodex.entity.entityhelper;

import java.io.Serializable;

/**
 * The value of one form field as the OA server takes it (fields named as in the JSON).
 */
public class TemplateItemParamValue implements Serializable {

    private String name;
    private String fieldId;
    private String dataTime;
    private String value;
    private String sourceOption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSourceOption(String sourceOption) {
        this.sourceOption = sourceOption;
    }
}
