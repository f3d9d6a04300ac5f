package cn.quanodex.xinghuo.course.config;

public class BuildConfig {
	public static final boolean DEBUG = false;
}
