/*
 * Describes one form field as parsed from JSON and links it to the code that shows it: a caller
 * first sets an ITemplateFromValueState, and getView then hands this field to that state. The
 * calculation methods read calculateInfo, parse it once into a cached CalculateInfoDelegate, and
 * answer three questions from the formulas: which formula computes this field, which control ids
 * the formulas name, and which totals this field feeds. The transient fields hold screen state
 * only and are left out of Java serialization.
 */
package com.quanodex.entity;

import android.view.View;
import android.view.ViewGroup;

import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calsadex.app.utils.StringUtils;

/**
 * One field of an OA form template (fields named as in the JSON). Its template state builds the
 * field's view, validates it and hands back its value.
 * <p>
 * type picks the template: text, textarea, radios, checkboxs, select, textt, blank, textp, textq,
 * container (children). permitBlank "Y" marks a required field, "N" an optional one. For textp and
 * textq, dataType gives the picker: "HH:mm", "yyyy-MM-dd HH:mm", anything else a day.
 * <p>
 * calculateInfo is the JSON list of the formulas the field takes part in, each
 * {"idStr":"total=a+b","nameStr":...}, the ids being controlIds of the form.
 */
public class TemplateFormValueEntity implements Serializable {

    public static final String DATA_TYPE_HM = "HH:mm";
    public static final String DATA_TYPE_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * Matches every run of characters other than + - * / ( ) = and whitespace, so "total=(a+b)*2"
     * yields total, a, b and 2; callers drop the numbers themselves.
     */
    private static final Pattern CONTROL_ID = Pattern.compile("[^+\\-*/()=\\s]+");

    private String id;
    private String name;
    private String type;
    private String fieldName;
    private String defaultValue;
    private String placeholder;
    private String permitBlank;
    private String dataType;
    private String sourceCategory;
    private String align;
    private String controlId;
    private String belongRegionId;
    private String calculateInfo;
    private List<DataDict> dataDicts;
    private List<TemplateFormValueEntity> children;

    /**
     * Screen state that Java serialization skips: after a round trip onlyRead is false and the
     * state and delegate are null, the delegate being rebuilt on the next formula query.
     */
    private transient boolean onlyRead;
    private transient ITemplateFromValueState templateFromValueState;
    private transient CalculateInfoDelegate calculateInfoDelegate;

    /**
     * Builds the field's view through its template state, which must be set first.
     */
    public View getView(ViewGroup parent) {
        // Throws NullPointerException while no state has been set, including after
        // deserialization.
        return templateFromValueState.getView(this, parent);
    }

    public ITemplateFromValueState getTemplateFromValueState() {
        return templateFromValueState;
    }

    public void setTemplateFromValueState(ITemplateFromValueState templateFromValueState) {
        this.templateFromValueState = templateFromValueState;
    }

    public boolean isOnlyRead() {
        return onlyRead;
    }

    public void setOnlyRead(boolean onlyRead) {
        this.onlyRead = onlyRead;
    }

    public boolean isPermitBlank() {
        // True only for exactly "Y"; null, "N" or any other text gives false.
        return "Y".equals(permitBlank);
    }

    public boolean isHM() {
        return DATA_TYPE_HM.equals(dataType);
    }

    public boolean isYMDHM() {
        return DATA_TYPE_YMDHM.equals(dataType);
    }

    public boolean isYMD() {
        // Also true when dataType is null or any value other than the two constants.
        return !isHM() && !isYMDHM();
    }

    private List<CalculateInfoDelegate.CalculateInfoEntity> getCalculateInfoList() {
        // Parses calculateInfo on the first query and reuses the result, so later queries do no
        // parsing.
        if (calculateInfoDelegate == null) {
            calculateInfoDelegate = new CalculateInfoDelegate(calculateInfo);
        }
        return calculateInfoDelegate.getCalculateInfoEntityList();
    }

    /**
     * The formula that computes this field, "total=a+b", or "" when no formula has this field's
     * controlId as its total.
     */
    public String getCalculateInfoIdStr() {
        // A field without a controlId cannot be a formula's total, so the formulas are not even
        // parsed.
        if (StringUtils.isBlank(controlId)) {
            return "";
        }
        for (CalculateInfoDelegate.CalculateInfoEntity info : getCalculateInfoList()) {
            // An entry counts only when its text has "=" and its id, trimmed, equals controlId;
            // for controlId "total" and an entry "total=a+b" with id "total", that text is
            // returned, and the first such entry in list order wins.
            if (info.getIdStr() != null && info.getIdStr().contains("=") && controlId.equals(info.getId().trim())) {
                return info.getIdStr();
            }
        }
        return "";
    }

    /**
     * The total id the computing events for this field carry, or "" when it is not computed.
     */
    public String getCalculateIdStrForEvent() {
        // Gives controlId when this field has a formula, so "total" in the example above, else "".
        return StringUtils.isBlank(getCalculateInfoIdStr()) ? "" : controlId;
    }

    /**
     * Every control id named in the formulas, totals and operands, numbers left out.
     */
    public Set<String> getAllControId() {
        // Insertion order is kept and repeats drop out: "t=a+b" then "u=a*2" give t, a, b, u.
        Set<String> ids = new LinkedHashSet<>();
        for (CalculateInfoDelegate.CalculateInfoEntity info : getCalculateInfoList()) {
            if (info.getIdStr() == null) {
                continue;
            }
            Matcher matcher = CONTROL_ID.matcher(info.getIdStr());
            while (matcher.find()) {
                String token = matcher.group();
                // Drops whole and decimal numbers such as 2 or 0.5, which are literals rather than
                // field ids.
                if (!token.matches("\\d+(\\.\\d+)?")) {
                    ids.add(token);
                }
            }
        }
        return ids;
    }

    /**
     * The totals whose formulas use this field's controlId as an operand.
     */
    public Set<String> getSetCalculateSendToTotalIdSets() {
        Set<String> totals = new LinkedHashSet<>();
        // Without a controlId this field can be no operand, so the empty set comes back.
        if (StringUtils.isBlank(controlId)) {
            return totals;
        }
        for (CalculateInfoDelegate.CalculateInfoEntity info : getCalculateInfoList()) {
            String idStr = info.getIdStr();
            if (idStr == null || !idStr.contains("=")) {
                continue;
            }
            String total = info.getId().trim();
            // Skips the formula this field computes, so a total is never reported as feeding
            // itself.
            if (controlId.equals(total)) {
                continue;
            }
            // Scans only the text after the first "=": for controlId "a" and "total=a+b" the
            // operands are a and b, so "total" is added; tokens must match whole, so "ab" would
            // not count as "a".
            Matcher matcher = CONTROL_ID.matcher(idStr.substring(idStr.indexOf("=") + 1));
            while (matcher.find()) {
                if (controlId.equals(matcher.group())) {
                    totals.add(total);
                    // One match is enough for this formula; the set would ignore a second add of
                    // the same total anyway.
                    break;
                }
            }
        }
        return totals;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getPermitBlank() {
        return permitBlank;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSourceCategory() {
        return sourceCategory;
    }

    public String getAlign() {
        return align;
    }

    public String getControlId() {
        return controlId;
    }

    public String getBelongRegionId() {
        return belongRegionId;
    }

    public List<DataDict> getDataDicts() {
        return dataDicts;
    }

    public List<TemplateFormValueEntity> getChildren() {
        return children;
    }

    /**
     * One option of a radios, checkboxs or select field.
     */
    public static class DataDict implements IAdapterSelectType, Serializable {
        private String name;
        private String value;
        private String category;
        /**
         * Selection state for the option list; transient, so it is false again after Java
         * serialization.
         */
        private transient boolean selected;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String getTextName() {
            // Lists show the option's name, not its value.
            return name;
        }
    }
}
