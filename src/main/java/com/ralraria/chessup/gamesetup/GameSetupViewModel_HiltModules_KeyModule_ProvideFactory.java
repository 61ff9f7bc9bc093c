/*
 * Exposes KeyModule.provide() as a Dagger factory. create() returns one shared instance, built on
 * first use through the holder class, and each get() returns the key string after a null check.
 */
package com.ralraria.chessup.gamesetup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameSetupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
