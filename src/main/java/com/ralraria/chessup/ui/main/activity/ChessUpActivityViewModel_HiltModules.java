/*
 * Registers ChessUpActivityViewModel with Dagger through two modules. BindsModule puts the view
 * model into a string-keyed map of ViewModel, and KeyModule adds the same fully qualified class
 * name to a set of strings.
 */
package com.ralraria.chessup.ui.main.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChessUpActivityViewModel_HiltModules {
  private ChessUpActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel")
    public abstract ViewModel binds(ChessUpActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same text as the @StringKey in BindsModule, so the set and the map use one key
      // for this view model.
      return "com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel";
    }
  }
}
