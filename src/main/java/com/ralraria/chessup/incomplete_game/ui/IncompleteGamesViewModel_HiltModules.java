/*
 * Declares two Dagger modules that register IncompleteGamesViewModel with Hilt. BindsModule puts
 * the instance into a ViewModel map keyed by the fully qualified class name, and KeyModule adds
 * the same name to a set of strings.
 */
package com.ralraria.chessup.incomplete_game.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IncompleteGamesViewModel_HiltModules {
  private IncompleteGamesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide are the same class name, so a change
     * to one should be made in both.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel")
    public abstract ViewModel binds(IncompleteGamesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel";
    }
  }
}
