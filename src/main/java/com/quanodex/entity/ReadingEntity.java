/*
 * Carries integer counts for one ranked row and shows them through the ReportLeftI and
 * ReportRightI accessors. Setters fill in ranking, id, name and six counts. The interface methods
 * then turn those counts into display strings for items 1 to 5 and hide items 6 to 11 by returning
 * empty text and View.GONE. The BigDecimal accessors return null, so any caller that reads them
 * must handle null.
 */
package com.quanodex.entity;

import android.view.View;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

public class ReadingEntity implements ReportLeftI, ReportRightI {
	private int ranking;
	private String id;
	private String name;
	private int totalCount;
	private int twoTeacherCount;
	private int twoTeacherNewCount;
	private int twoTeacherReCount;
	private int miniClassCount;
	private int miniClassNewCount;
	private int miniClassReCount;

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTwoTeacherCount() {
		return twoTeacherCount;
	}

	public void setTwoTeacherCount(int twoTeacherCount) {
		this.twoTeacherCount = twoTeacherCount;
	}

	public int getTwoTeacherNewCount() {
		return twoTeacherNewCount;
	}

	public void setTwoTeacherNewCount(int twoTeacherNewCount) {
		this.twoTeacherNewCount = twoTeacherNewCount;
	}

	public int getTwoTeacherReCount() {
		return twoTeacherReCount;
	}

	public void setTwoTeacherReCount(int twoTeacherReCount) {
		this.twoTeacherReCount = twoTeacherReCount;
	}

	public int getMiniClassCount() {
		return miniClassCount;
	}

	public void setMiniClassCount(int miniClassCount) {
		this.miniClassCount = miniClassCount;
	}

	public int getMiniClassNewCount() {
		return miniClassNewCount;
	}

	public void setMiniClassNewCount(int miniClassNewCount) {
		this.miniClassNewCount = miniClassNewCount;
	}

	public int getMiniClassReCount() {
		return miniClassReCount;
	}

	public void setMiniClassReCount(int miniClassReCount) {
		this.miniClassReCount = miniClassReCount;
	}

	@Override
	public String getRank(String style) {
		// The style argument is ignored. The rank is the int ranking as text, so an unset ranking
		// shows as "0".
		return ranking + "";
	}

	@Override
	public String getItem1() {
		// Builds the first column from three counts, each followed by a literal ".00" rather than
		// a decimal format. For example, totalCount 12, twoTeacherCount 5 and miniClassCount 7
		// give "12.00(双师5.00面授7.00)". The total is not checked against the two parts.
		return totalCount + ".00" + "(双师" + twoTeacherCount + ".00面授" + miniClassCount + ".00)";
	}

	@Override
	public String getItem2() {
		// Items 2 to 5 each print one count with the same ".00" suffix, so 3 becomes "3.00" and an
		// unset count shows as "0.00".
		return twoTeacherNewCount + ".00";
	}

	@Override
	public String getItem3() {
		return twoTeacherReCount + ".00";
	}

	@Override
	public String getItem4() {
		return miniClassNewCount + ".00";
	}

	@Override
	public String getItem5() {
		return miniClassReCount + ".00";
	}

	@Override
	public String getCampusId(String style) {
		// Concatenating with "" turns a null id into the text "null" instead of returning null.
		return id + "";
	}

	@Override
	public String getCompanyName(String style) {
		return name;
	}

	@Override
	public String getItem10() {
		return "";
	}

	@Override
	public int getItem10Visibility() {
		return View.GONE;
	}

	@Override
	public String getItem11() {
		return "";
	}

	@Override
	public int getItem11Visibility() {
		return View.GONE;
	}

	@Override
	public BigDecimal getItem1BigDecimal() {
		// No decimal value backs item 1 in this type, so callers get null.
		return null;
	}

	@Override
	public int getItem1Visibility() {
		return View.VISIBLE;
	}

	@Override
	public int getItem2Visibility() {
		return View.VISIBLE;
	}

	@Override
	public BigDecimal getItem3BigDecimal() {
		return null;
	}

	@Override
	public int getItem3Visibility() {
		return View.VISIBLE;
	}

	@Override
	public BigDecimal getItem4BigDecimal() {
		return null;
	}

	@Override
	public int getItem4Visibility() {
		return View.VISIBLE;
	}

	@Override
	public int getItem5Visibility() {
		return View.VISIBLE;
	}

	@Override
	public String getItem6() {
		return "";
	}

	@Override
	public int getItem6Visibility() {
		return View.GONE;
	}

	@Override
	public String getItem7() {
		return "";
	}

	@Override
	public int getItem7Visibility() {
		return View.GONE;
	}

	@Override
	public String getItem8() {
		return "";
	}

	@Override
	public int getItem8Visibility() {
		return View.GONE;
	}

	@Override
	public String getItem9() {
		return "";
	}

	@Override
	public int getItem9Visibility() {
		return View.GONE;
	}

	@Override
	public boolean isSkipSecondReport() {
		// Returns false, where RecruitEntity returns true.
		return false;
	}
}
