package de.bririvex.duerrexternapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.bririvex.duerrexternapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.0.1-15";
  public static final int VERSION_CODE = 1015;
}
