/*
 * Supplies the IncompleteGamesViewModel key string to Dagger through one shared factory instance.
 * get delegates to the static provide, which calls KeyModule.provide and checks that the result is
 * not null.
 */
package com.ralraria.chessup.incomplete_game.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single instance is created lazily, and
    // class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IncompleteGamesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
