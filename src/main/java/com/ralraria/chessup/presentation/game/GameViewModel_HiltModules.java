/*
 * Registers GameViewModel under its fully qualified class name. BindsModule puts the view model
 * into a string-keyed ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.ralraria.chessup.presentation.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.presentation.game.GameViewModel")
    public abstract ViewModel binds(GameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.presentation.game.GameViewModel";
    }
  }
}
