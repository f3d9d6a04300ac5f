/*
 * Holds where an uploaded attachment lives: the stored file path, the file's real name, a host and
 * a full url, each a plain string set and returned unchanged. No method builds url from host and
 * filePath. The values are kept separately, so a caller must not assume one follows from the
 * other.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class PutAttachmentEntity implements Serializable {

    private String filePath;
    private String realFileName;
    private String host;
    private String url;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRealFileName() {
        return realFileName;
    }

    public void setRealFileName(String realFileName) {
        this.realFileName = realFileName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
