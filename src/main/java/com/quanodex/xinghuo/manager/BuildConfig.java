package com.quanodex.xinghuo.manager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quanodex.xinghuo.manager";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.12.8";
  public static final int VERSION_CODE = 140;
}
