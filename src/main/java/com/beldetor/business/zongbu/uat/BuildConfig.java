package com.beldetor.business.zongbu.uat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beldetor.business.zongbu";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2098;
  public static final String VERSION_NAME = "9.5.1";
}
