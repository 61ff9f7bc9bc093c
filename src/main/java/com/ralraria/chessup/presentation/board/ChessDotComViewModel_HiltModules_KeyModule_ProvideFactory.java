/*
 * Presents KeyModule.provide as a stateless Factory<String> that yields the ChessDotComViewModel
 * class name after a null check.
 */
package com.ralraria.chessup.presentation.board;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so the single instance the holder class creates lazily on first
    // access is returned to every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null; a constant string is returned, so
    // it passes.
    return Preconditions.checkNotNullFromProvides(ChessDotComViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
