/*
 * Dagger factory for the class-name string from ChessUpActivityViewModel_HiltModules.KeyModule. It
 * holds no state, so create returns one instance that the nested holder class builds on first use,
 * and get forwards to the static provide.
 */
package com.ralraria.chessup.ui.main.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null, which its constant string
    // never does.
    return Preconditions.checkNotNullFromProvides(ChessUpActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
