/*
 * Read-only contract for items that supply a title, a time string and a picture URL.
 */
package com.quanodex.entity;

public interface TvEntityI {
	String getTitle();

	String getTime();

	String getPictureUrl();
}
