package com.bridario.location;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.xinyi.tanxun";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xy_oppo";
    public static final int VERSION_CODE = 1001;
    public static final String VERSION_NAME = "1.0.1";
    public static final String SHANYAN_APPID = "YOUR_SHANYAN_APPID";
    public static final String APP_CODE = "50009";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final String CHANNEL = "oppo";
}
