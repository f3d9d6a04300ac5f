/*
 * Converts Chinese text to lowercase pinyin without tones using pinyin4j, one character at a time,
 * and copies every other character unchanged. Each instance owns one format object, which is set
 * up again on every call.
 */
package com.quanodex.xinghuo.manager.utils;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinHelper {
	/**
	 * Matches a single character in the basic CJK range. Latin letters, digits and punctuation
	 * fall outside it and are copied as they are.
	 */
	private final static String PATTERN_HANZI = "[\\u4E00-\\u9FA5]+";
	private static final String TAG = "PingYinHelper";
	private static final String DEFAULT_PINYIN = "A";

	private HanyuPinyinOutputFormat format;

	public PingYinHelper() {
		this.format = new HanyuPinyinOutputFormat();

	}

	/**
	 * 将汉字转成拼音
	 * @param src
	 * @return
	 */
	public String getPingYin(String src) {
		return getPingYin(src, DEFAULT_PINYIN);
	}

	/**
	 * 将汉字转成拼音
	 * @param src 输入字符串
	 * @param defaultStr 默认拼音
	 * @return
	 */
	public String getPingYin(String src, String defaultStr) {

		format.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); //没有音调数字
		format.setVCharType(HanyuPinyinVCharType.WITH_V);//ü用v表示如：lv

		String tempResult = "";
		// Only leading and trailing whitespace is trimmed. Syllables are joined with no separator,
		// so "李a" becomes "lia".
		char[] chars = src.trim().toCharArray();
		try {
			for (int i = 0; i < chars.length; i++) {
				String[] data = null;
				if (Character.toString(chars[i]).matches(PATTERN_HANZI)) { //汉字单独处理
					data = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					// For a character with several readings, only the first one is used.
					tempResult += data[0];
				} else {
					tempResult += Character.toString(chars[i]);
				}

			}

		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// After a format error, the text converted so far is returned.
			Log.e(TAG, "illegal pinyin convert,", e);
		}
		return tempResult;
	}
}
