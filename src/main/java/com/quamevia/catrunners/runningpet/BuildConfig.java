package com.quamevia.catrunners.runningpet;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.quamevia.catrunners.runningpet";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 152;

  public static final String VERSION_NAME = "2.5.1";
}
