/*
 * Declares two Dagger modules for ChessDotComViewModel. BindsModule places the view model in a map
 * of ViewModel entries keyed by its fully qualified class name. KeyModule adds that same name to a
 * set of strings.
 */
package com.ralraria.chessup.presentation.board;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChessDotComViewModel_HiltModules {
  private ChessDotComViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must be the same string KeyModule provides, so that a name taken from the set
     * resolves to this map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.presentation.board.ChessDotComViewModel")
    public abstract ViewModel binds(ChessDotComViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.presentation.board.ChessDotComViewModel";
    }
  }
}
