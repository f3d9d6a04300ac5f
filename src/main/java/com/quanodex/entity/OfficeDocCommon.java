/*
 * Extends the shared response type with a more URL, a total count and a list of documents.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

public class OfficeDocCommon extends EduCommResponse {
    public String moreUrl;
    public int total;
    public List<DocBean> docs;
    /**
     * DocBean is a non-static inner class, so each instance is tied to an enclosing
     * OfficeDocCommon.
     */
    public class DocBean{

        public String title;
        public String creatorEmployeeNo;
        public String creatorName;
        public long nodeTime;
        public String url;
        public long createTime;
        public int id;

    }
}
