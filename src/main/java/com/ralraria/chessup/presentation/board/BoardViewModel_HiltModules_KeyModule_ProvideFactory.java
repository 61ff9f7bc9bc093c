/*
 * Exposes KeyModule.provide as a stateless Factory<String> that returns the BoardViewModel class
 * name after a null check.
 */
package com.ralraria.chessup.presentation.board;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // With no fields to hold, one instance from the holder class is created on first use and
    // shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result; the module returns a constant string, so
    // the check passes.
    return Preconditions.checkNotNullFromProvides(BoardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
