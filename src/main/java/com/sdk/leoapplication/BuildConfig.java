package com.sdk.leoapplication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ljxy_mhdl.fhbb.jqsg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "s1_2_ljxy_H";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
