package com.brameren.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "2023.0.0-d27f937-20231206T075852";
  public static final String LIBRARY_PACKAGE_NAME = "com.brameren.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String PHENIX_SDK_VERSION = "2023.0.0-d27f937-20231206T075852";
  public static final String PHENIX_SDK_BUILD = "31";
  @Deprecated
  public static final String APPLICATION_ID = "com.brameren.sdk";
}
