/*
 * Exposes the flow's addition info down to its region configuration, whose two strings list the
 * visible and the editable region ids. Only getters exist, so the parser fills instances and
 * callers can only read them. Any level can be null, so check additionInfo and regionConfiguration
 * before reading the ids.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Common data of an OA flow as the screens read it (fields named as in the JSON): which form
 * regions the current step shows and lets the user edit.
 */
public class OaFlowCommonEntity implements Serializable {

    private AdditionInfo additionInfo;

    public AdditionInfo getAdditionInfo() {
        return additionInfo;
    }

    public static class AdditionInfo implements Serializable {
        private RegionConfiguration regionConfiguration;

        public RegionConfiguration getRegionConfiguration() {
            return regionConfiguration;
        }
    }

    /**
     * Comma-separated region ids, e.g. "r1,r2".
     */
    public static class RegionConfiguration implements Serializable {
        private String visibleRegionIds;
        private String editableRegionIds;

        public String getVisibleRegionIds() {
            return visibleRegionIds;
        }

        public String getEditableRegionIds() {
            return editableRegionIds;
        }
    }
}
