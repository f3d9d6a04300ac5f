/*
 * Wraps one page of news items in a single list field, stored and returned as given. The list
 * stays null until something sets it.
 */
package com.quanodex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news of the OA API (news portal, hot news, notice search): newsList holds the items.
 */
public class OAnewsEntity implements Serializable {

    private List<AppNewsEntity> newsList;

    public List<AppNewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<AppNewsEntity> newsList) {
        this.newsList = newsList;
    }
}
