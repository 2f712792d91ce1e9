package com.beldetor.business.zongbu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beldetor.business.zongbu";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2218;
  public static final String VERSION_NAME = "10.0.8";
}
