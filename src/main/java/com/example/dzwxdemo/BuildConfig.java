package com.example.dzwxdemo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.dzwxdemo";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "1.1.5";
}
