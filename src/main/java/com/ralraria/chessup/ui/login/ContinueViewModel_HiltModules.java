/*
 * Registers ContinueViewModel with Hilt. BindsModule adds the instance to a map of ViewModels
 * keyed by its class name, and KeyModule adds that same name to a set of strings. The two literals
 * are equal, which pairs the key in the set with its map entry.
 */
package com.ralraria.chessup.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContinueViewModel_HiltModules {
  private ContinueViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.login.ContinueViewModel")
    public abstract ViewModel binds(ContinueViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.login.ContinueViewModel";
    }
  }
}
