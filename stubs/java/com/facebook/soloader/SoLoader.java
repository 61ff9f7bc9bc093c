// Stand-in for SoLoader (com.facebook.soloader): the real one unpacks an APK's native libraries, which
// a JVM host has none of; the only native library the app's code asks for is Flipper's, and Flipper is a
// stand-in here too. init keeps the context, as the app calls it before creating the Flipper client.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static Context context;

  public static void init(Context context, boolean nativeExopackage) {
    SoLoader.context = context.getApplicationContext();
  }
}
