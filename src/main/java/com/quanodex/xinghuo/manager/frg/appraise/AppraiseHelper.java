/*
 * Defines the int codes for task states, an IntDef annotation limited to those codes, the bundle
 * extra key names, and a lookup from a state code to its display label.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppraiseHelper {
	public static final int NULL = 1;//未开始
	public static final int DEFAULT = 0;//未完成
	public static final int ING = 2;//进行中
	public static final int END = 3;//已完成
	public static final int NO_END = 4;//未完成

	public static final String EXTRA_EXAM_END = "EXTRA_EXAMEND";
	public static final String EXTRA_EXAM_START = "EXTRA_EXAMSTART";
	public static final String EXTRA_TASK_STATE = "EXTRA_TASKSTATE";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENTID";

	/**
	 * Lint checks that ints marked with this annotation are one of these five codes. SOURCE
	 * retention keeps the annotation out of class files.
	 */
	@IntDef({NULL,DEFAULT,ING, END,NO_END})
	@Retention(RetentionPolicy.SOURCE)
	public @interface TASKSTATE {
	}

	/**
	 * DEFAULT and NO_END return the same label. Any value outside the five codes returns an empty
	 * string.
	 */
	public static final String getTipLableByTaskState(@AppraiseHelper.TASKSTATE int i){
		switch (i) {
			case NULL:
				return "未开始";
			case DEFAULT:
				return "未完成";
			case ING:
				return "进行中";
			case END:
				return "已完成";
			case NO_END:
				return "未完成";
		}
		return "";
	}
}
