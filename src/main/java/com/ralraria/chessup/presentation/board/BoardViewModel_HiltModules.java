/*
 * Declares two Dagger modules for BoardViewModel. BindsModule adds the view model to a map of
 * ViewModel entries keyed by its fully qualified class name. KeyModule contributes the same name
 * to a set of strings.
 */
package com.ralraria.chessup.presentation.board;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoardViewModel_HiltModules {
  private BoardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string KeyModule returns, so the name in the set finds this map
     * entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.presentation.board.BoardViewModel")
    public abstract ViewModel binds(BoardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.presentation.board.BoardViewModel";
    }
  }
}
