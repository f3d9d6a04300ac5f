/*
 * Builds image URLs under one fixed storage host. Each URL is the host, then a size prefix from
 * PicMode, then one of three tails: a course tag, id and ".jpg"; an attend-style value, id and
 * ".jpg"; or a raw student-file value with no suffix. Each thread reuses one StringBuffer that
 * starts with the host. Every call appends its tail, takes the string, then trims the buffer back
 * to the host so the next call starts from the host again.
 */
package com.quanodex.xinghuo.manager.network;

import com.quanodex.xinghuo.manager.utils.AccessServer;

public class PICAccssServer {
	private static final String PICASURL="http://xuebangsoft-eduboss.oss-cn-shenzhen.aliyuncs.com/";
	private static final String COURSEURLTAG="ONE_ON_ONE_ATTEND_PIC_";
	private static final String JPG=".jpg";
	
	public enum PicMode {
		/**
		 * The empty prefix gives the key of the original, unresized image.
		 */
		ArtworkMaster(""), // 原图
		BIG("BIG_"),
		MID("MID_"),
		SMALL("SMALL_");
		
		private String value;
		private PicMode(String pValue) {
			value = pValue;
		}
		public String getValue() {
			return value;
		}
	}
	
	
	private static ThreadLocal<StringBuffer> tlpicsb = new ThreadLocal<StringBuffer>();
	
	/**
	 * This is the offset where the host ends and each call's tail begins; every finally block
	 * trims back to it.
	 */
	private static final int picPos = PICASURL.length();
	
	private PICAccssServer(){}

	/**
	 * 
	 * @Title: GetCoursePicUrl
	 * @Description: 获取解析后图片,json为一对一完成情况下获取
	 * @param courseId
	 * @param mode
	 * @return 
	 * String 
	 */
	public static final String GetCoursePicUrl(String courseId,PicMode mode) {
		if (tlpicsb.get() == null) {
			tlpicsb.set(new StringBuffer(PICASURL));
		}
		
		try {
			// Example: courseId "42" with SMALL gives host + "SMALL_ONE_ON_ONE_ATTEND_PIC_42.jpg".
			// The finally trim runs after toString has already made the result.
			return tlpicsb.get().append(mode.getValue()).append(COURSEURLTAG).append(courseId).append(JPG).toString();
		} finally {
			tlpicsb.get().delete(picPos, tlpicsb.get().length());
		}
	}
	
	/**
	 * 
	 * @Title: GetCoursePicUrl
	 * @Description: 获取非json形式完成情况当头像照片
	 * @param courseId
	 * @param mode
	 * @return 
	 * String 
	 */
	public static final String GetCoursePicUrl(String courseId,PicMode mode,AccessServer.AttendStyle attendStyle) {
		if (tlpicsb.get() == null) {
			tlpicsb.set(new StringBuffer(PICASURL));
		}
		
		try {
			return tlpicsb.get().append(mode.getValue()).append(attendStyle.getValue()).append(courseId).append(JPG).toString();
		} finally {
			tlpicsb.get().delete(picPos, tlpicsb.get().length());
		}
	}
	
	
	
	/**
	 * 
	 * @Title: GetStudentFilesPicUrl
	 * @Description: 获取解析后图片
	 * @param uuidValue
	 * @param mode
	 * @return 
	 * String 
	 */
	public static final String GetStudentFilesPicUrl(String uuidValue,PicMode mode) {
		if (tlpicsb.get() == null) {
			tlpicsb.set(new StringBuffer(PICASURL));
		}
		
		try {
			return tlpicsb.get().append(mode.getValue()).append(uuidValue).toString();
		} finally {
			tlpicsb.get().delete(picPos, tlpicsb.get().length());
		}
	}
}
