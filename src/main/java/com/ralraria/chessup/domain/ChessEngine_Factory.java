/*
 * Supplies ChessEngine instances to Dagger through one shared, stateless factory; each get() call
 * builds a new engine and caches nothing.
 */
package com.ralraria.chessup.domain;

import dagger.internal.Factory;

public final class ChessEngine_Factory implements Factory<ChessEngine> {
  @Override
  public ChessEngine get() {
    return newInstance();
  }

  public static ChessEngine_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChessEngine newInstance() {
    return new ChessEngine();
  }

  private static final class InstanceHolder {
    private static final ChessEngine_Factory INSTANCE = new ChessEngine_Factory();
  }
}
