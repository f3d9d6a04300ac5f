/*
 * Read-only holder with getters and no setters, so its values come only from deserialization, and
 * each getter returns null when never filled.
 */
package com.quanodex.hrms.Entity;

import java.util.List;

/**
 * The HR apply types (typeList: name and page URL of each) and the web view that opens them.
 */
public class HrGroupEntity {
    private List<HrGroupItem> typeList;
    private String androidWebview;

    public List<HrGroupItem> getTypeList() {
        return typeList;
    }

    public String getAndroidWebview() {
        return androidWebview;
    }

    /**
     * Same read-only pattern for one apply type and its page.
     */
    public static class HrGroupItem {
        private String typeName;
        private String url;

        public String getTypeName() {
            return typeName;
        }

        public String getUrl() {
            return url;
        }
    }
}
