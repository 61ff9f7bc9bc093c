package com.ralraria.chessup.common;

/**
 * Convenience references to resources.
 */
public final class R {

  private R() {
  }
}
