// Stand-in for Flipper's Android client (com.facebook.flipper.android): one client per process; there is no
// desktop app to connect to, so starting it only marks it started.
package com.facebook.flipper.android;

import android.content.Context;
import com.facebook.flipper.core.FlipperClient;

public final class AndroidFlipperClient implements FlipperClient {
  private static AndroidFlipperClient instance;
  private boolean started;

  public static synchronized FlipperClient getInstance(Context context) {
    if (instance == null) {
      instance = new AndroidFlipperClient();
    }
    return instance;
  }

  @Override
  public void start() {
    started = true;
  }
}
