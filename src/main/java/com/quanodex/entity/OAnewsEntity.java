package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class OAnewsEntity implements Serializable {

    private String newsList;

    public String getNewsList() {
        return newsList;
    }

    public void setNewsList(String newsList) {
        this.newsList = newsList;
    }
}
