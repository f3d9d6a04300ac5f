/*
 * Groups job, organisation, keyword, news id and template id list values as public fields with no
 * behaviour.
 */
package com.quanodex.entity;

import java.util.List;

public class OaPermissionEntity {
    public String jobID,orgID,keywords;
    public int newsID;
    public List<String> templateIdList;
}
