/*
 * Holds one row of enrolment rates as BigDecimal values and shows them through the ReportLeftI and
 * ReportRightI accessors. Each rate starts at 0.0, so the display methods have a value to print
 * until a setter replaces it. Items 1 to 5 are visible and built from each rate's toString output.
 * Items 6 to 11 come back as empty text with View.GONE. isSkipSecondReport returns true for this
 * type, and the BigDecimal accessors return null.
 */
package com.quanodex.entity;

import android.view.View;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

// 招生实体
public class RecruitEntity implements ReportLeftI, ReportRightI {

	/**
	 * ranking, id and name have no defaults. An unset row therefore shows rank "0", and its campus
	 * id and company name are null.
	 */
	private int ranking;
	private String id;
	private String name;
	// 招生总比
	private BigDecimal amountRate = new BigDecimal("0.0");
	// 双师总比
	private BigDecimal twoTeacherAmountRate = new BigDecimal("0.0");
	// 双师新比
	private BigDecimal twoTeacherNewAmountRate = new BigDecimal("0.0");
	// 双师续比
	private BigDecimal twoTeacherReAmountRate = new BigDecimal("0.0");
	// 面授总比
	private BigDecimal miniClassAmountRate = new BigDecimal("0.0");
	// 面授新比
	private BigDecimal miniClassNewAmountRate = new BigDecimal("0.0");
	// 面授续比
	private BigDecimal miniClassReAmountRate = new BigDecimal("0.0");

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

	public BigDecimal getAmountRate() {
		return amountRate;
	}

	public void setAmountRate(BigDecimal amountRate) {
		this.amountRate = amountRate;
	}

	public BigDecimal getTwoTeacherAmountRate() {
		return twoTeacherAmountRate;
	}

	public void setTwoTeacherAmountRate(BigDecimal twoTeacherAmountRate) {
		this.twoTeacherAmountRate = twoTeacherAmountRate;
	}

	public BigDecimal getTwoTeacherNewAmountRate() {
		return twoTeacherNewAmountRate;
	}

	public void setTwoTeacherNewAmountRate(BigDecimal twoTeacherNewAmountRate) {
		this.twoTeacherNewAmountRate = twoTeacherNewAmountRate;
	}

	public BigDecimal getTwoTeacherReAmountRate() {
		return twoTeacherReAmountRate;
	}

	public void setTwoTeacherReAmountRate(BigDecimal twoTeacherReAmountRate) {
		this.twoTeacherReAmountRate = twoTeacherReAmountRate;
	}

	public BigDecimal getMiniClassAmountRate() {
		return miniClassAmountRate;
	}

	public void setMiniClassAmountRate(BigDecimal miniClassAmountRate) {
		this.miniClassAmountRate = miniClassAmountRate;
	}

	public BigDecimal getMiniClassNewAmountRate() {
		return miniClassNewAmountRate;
	}

	public void setMiniClassNewAmountRate(BigDecimal miniClassNewAmountRate) {
		this.miniClassNewAmountRate = miniClassNewAmountRate;
	}

	public BigDecimal getMiniClassReAmountRate() {
		return miniClassReAmountRate;
	}

	public void setMiniClassReAmountRate(BigDecimal miniClassReAmountRate) {
		this.miniClassReAmountRate = miniClassReAmountRate;
	}

	@Override
	public boolean isSkipSecondReport() {
		return true;
	}

	@Override
	public String getRank(String style) {
		return ranking + "";
	}

	@Override
	public String getItem1() {
		// Joins three rates at whatever scale toString prints them. For example, amountRate 12.5,
		// twoTeacherAmountRate 8.0 and miniClassAmountRate 4.5 give "12.5(双师8.0面授4.5)". Setters
		// must not be given null, because calling toString on a null rate here throws a
		// NullPointerException.
		return amountRate.toString() + "(双师" + twoTeacherAmountRate.toString() + "面授" + miniClassAmountRate.toString()
				+ ")";
	}

	@Override
	public String getItem2() {
		// Items 2, 3 and 5 print their rate unchanged, including the default "0.0".
		return twoTeacherNewAmountRate.toString();
	}

	@Override
	public String getItem3() {
		return twoTeacherReAmountRate.toString();
	}

	@Override
	public String getItem4() {
		// BigDecimal.equals also compares scale, so only a zero of scale 0, such as new
		// BigDecimal("0"), gives an empty string. The default 0.0 and a value such as 0.00 print
		// as "0.0" and "0.00".
		return miniClassNewAmountRate.equals(BigDecimal.ZERO) ? "" : miniClassNewAmountRate.toString();
	}

	@Override
	public String getItem5() {
		return miniClassReAmountRate.toString();
	}

	@Override
	public String getCampusId(String style) {
		// Unlike ReadingEntity, the id is returned as it is, so an unset id stays null rather than
		// becoming "null".
		return this.id;
	}

	@Override
	public String getCompanyName(String style) {
		return this.name;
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
		// Returns null even though the rates are held as BigDecimal, so item 1's decimal value is
		// not exposed through this accessor.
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
}
