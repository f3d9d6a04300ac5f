/*
 * Maps the stored definition codes 1, 2 and 3 to and from localized quality labels, and finds
 * where the current label sits in a string array for a single-choice list. The position and string
 * getters each read the code from SettingsPreferences, convert it with toDefinitionString, and for
 * positions pass the label to ArrayUtil.findPos.
 */
package cn.quanodex.xinghuo.course.control.settings;

import android.content.Context;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.ArrayUtil;

/**
 * 
 * 在线观看视频或者下载视频 清晰度 映射工具
 */
public class VideoDefinitionHelper {

	private static final String TAG = VideoDefinitionHelper.class.getSimpleName();
	
	public static int getVideoOnlineArrayPos(Context context, String[] array){
		int definition=SettingsPreferences.getVideoOnlineDefinition(context);
		String s=toDefinitionString(context,definition);
		// If the stored code is not 1, 2 or 3, s is null when it reaches findPos.
		return ArrayUtil.findPos(array, s);
	}
	
	public static int getVideoDownloadArrayPos(Context context, String[] array){
		int definition=SettingsPreferences.getVideoDownloadDefinition(context);
		String s=toDefinitionString(context,definition);
		return ArrayUtil.findPos(array, s);
	}
	
	
	public static String getVideoOnlineDefinitionString(Context context){
		int definition=SettingsPreferences.getVideoOnlineDefinition(context);
		String s=toDefinitionString(context,definition);
		return s;
	}
	
	public static String getVideoDownloadDefinitionString(Context context){
		int definition=SettingsPreferences.getVideoDownloadDefinition(context);
		String s=toDefinitionString(context,definition);
		return s;
	}
	/**
	 * 
	 * definition int转字符串
	 * @param context
	 * @param definition
	 * @return
	 */
	public static String toDefinitionString(Context context, int definition){
		// Stays null for a null context or any code outside 1 to 3, e.g. 0 or 4.
		String s=null;
		if(context!=null){
			if(definition==SettingsPreferences.DEFINITION_SUPER_HIGH){
				s=context.getString(R.string.xinghuo_video_quality_super_hd);
			}else if(definition==SettingsPreferences.DEFINTION_HIGH){
				s=context.getString(R.string.xinghuo_video_quality_hd);
			}else if(definition==SettingsPreferences.DEFINTION_STANDARD){
				s=context.getString(R.string.xinghuo_video_quality_sd);
			}
		}
		return s;
	}
	/**
	 * 
	 * definition 字符串转int
	 * @param context
	 * @param s
	 * @return
	 */
	public static int toDefinitionInt(Context context, String s){
		// 0 is returned when nothing matches; stored through setVideoOnlineDefinition it reads
		// back as 0, not the default 2, and then maps back to a null label.
		int definition=0;
		if(context!=null&&s!=null){
			// Compares against the current locale's strings, so s must come from the same string
			// resources, such as the settings array built from them.
			if(s.equals(context.getString(R.string.xinghuo_video_quality_super_hd))){
				definition=SettingsPreferences.DEFINITION_SUPER_HIGH;
			}else if(s.equals(context.getString(R.string.xinghuo_video_quality_hd))){
				definition=SettingsPreferences.DEFINTION_HIGH;
			}else if(s.equals(context.getString(R.string.xinghuo_video_quality_sd))){
				definition=SettingsPreferences.DEFINTION_STANDARD;
			}
		}
		return definition;
	}
}
