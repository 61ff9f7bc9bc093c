/*
 * Exposes the BoardTestViewModel key string as a Dagger Factory and rejects a null value.
 */
package com.ralraria.chessup.ble.ui.testing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoardTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the same instance, which the nested holder class initialises lazily on first
   * use.
   */
  public static BoardTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if KeyModule.provide() returns null; otherwise it passes the string through.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BoardTestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoardTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoardTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
