/*
 * Registers BoardTestViewModel with Hilt through two modules. One binds the class into a ViewModel
 * map keyed by its fully qualified name. The other contributes that same name to a set of keys.
 */
package com.ralraria.chessup.ble.ui.testing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoardTestViewModel_HiltModules {
  private BoardTestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must match what KeyModule.provide() returns so that both entries refer to
     * this one view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ble.ui.testing.BoardTestViewModel")
    public abstract ViewModel binds(BoardTestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class-name key to the set, with the same text as the map key in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ble.ui.testing.BoardTestViewModel";
    }
  }
}
