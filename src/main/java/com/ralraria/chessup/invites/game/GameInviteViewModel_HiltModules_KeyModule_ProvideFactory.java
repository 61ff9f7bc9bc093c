/*
 * Exposes the GameInviteViewModel key string to Dagger through a single shared factory. get
 * forwards to the static provide, which returns KeyModule's string after checking that it is not
 * null.
 */
package com.ralraria.chessup.invites.game;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameInviteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameInviteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The shared instance lives in InstanceHolder, so it is built only when create is first
    // called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameInviteViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameInviteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameInviteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
