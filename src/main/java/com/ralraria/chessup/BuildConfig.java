package com.ralraria.chessup;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralraria.chessup";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 72;

  public static final String VERSION_NAME = "2.1.12";

  public static final String BUILD_VARIANT = "prod";

  public static final String GOOGLE_SIGN_IN_SERVER_CLIENT_ID = "YOUR_GOOGLE_SIGN_IN_SERVER_CLIENT_ID";

  public static final String LICHESS_BASE_URL = System.getProperty("chessup.lichessUrl", "https://lichess.org/");
}
