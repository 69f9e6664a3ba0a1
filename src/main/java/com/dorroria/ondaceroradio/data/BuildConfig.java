package com.dorroria.ondaceroradio.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorroria.ondaceroradio.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "proGoogle";
  public static final String DATABASE_NAME_SUFIX = "_database.db";
  public static final String FLAVOR_environment = "pro";
  public static final String FLAVOR_shop = "google";
}
