// Stand-in for Flipper's client interface (com.facebook.flipper.core): Flipper is a desktop debugging
// bridge with a native core that can't run on a JVM host; the app only starts the client.
package com.facebook.flipper.core;

public interface FlipperClient {
  void start();
}
