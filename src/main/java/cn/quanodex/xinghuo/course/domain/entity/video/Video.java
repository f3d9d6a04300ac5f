/*
 * Carries one video's status code and its stream URLs at three quality levels (SD, HD, SHD), each
 * URL paired with a sign string. The accessors store and return values exactly as given, with no
 * checks, so any of them may be null.
 */
package cn.quanodex.xinghuo.course.domain.entity.video;

public class Video {

	private int mStat;
	/**
	 * Each URL field has a matching sign field at the same level; setting one leaves its partner
	 * unchanged.
	 */
	private String mHDUrl;
	private String mHDSign;
	private String mSDUrl;
	private String mSDSign;
	private String mSHDUrl;
	private String mSHDSign;

	public int getStat() {
		return mStat;
	}

	public void setStat(final int stat) {
		this.mStat = stat;
	}

	public String getSDUrl() {
		return mSDUrl;
	}

	public void setSDUrl(final String sdUrl) {
		this.mSDUrl = sdUrl;
	}

	public String getHDUrl() {
		return mHDUrl;
	}

	public void setHDUrl(final String hdUrl) {
		this.mHDUrl = hdUrl;
	}

	public String getSHDUrl() {
		return mSHDUrl;
	}

	public void setSHDUrl(final String shdUrl) {
		this.mSHDUrl = shdUrl;
	}

	public String getSDSign() {
		return mSDSign;
	}

	public void setSDSign(final String sDSign) {
		this.mSDSign = sDSign;
	}

	public String getHDSign() {
		return mHDSign;
	}

	public void setHDSign(final String hDSign) {
		this.mHDSign = hDSign;
	}

	public String getSHDSign() {
		return mSHDSign;
	}

	public void setSHDSign(final String sHDSign) {
		this.mSHDSign = sHDSign;
	}
}
