package com.brimemex.ptbuskits;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.brimemex.ptbuskits";
  public static final String buildType = "release";
  public static final String appName = "Ptbus";
  public static final int versionCode = 11;
  public static final String versionName = "2.1.3";
}
