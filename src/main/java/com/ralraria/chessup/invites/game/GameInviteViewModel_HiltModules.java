/*
 * Registers GameInviteViewModel with Hilt through two Dagger modules. BindsModule places the
 * instance in a ViewModel map under its fully qualified class name, and KeyModule adds that name
 * to a string set.
 */
package com.ralraria.chessup.invites.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameInviteViewModel_HiltModules {
  private GameInviteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay the same string that KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.invites.game.GameInviteViewModel")
    public abstract ViewModel binds(GameInviteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.invites.game.GameInviteViewModel";
    }
  }
}
