/*
 * Read-only view of an item that has a title, picture URL and time, all as strings.
 */
package com.quanodex.xinghuo.manager.entity;

public interface TvEntityI {
    String getTitle();
    String getPictureUrl();
    String getTime();
}
