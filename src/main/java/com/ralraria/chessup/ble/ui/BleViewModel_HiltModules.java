/*
 * Registers BleViewModel with Hilt: BindsModule binds the constructed instance into a ViewModel
 * map under its fully qualified class name, and KeyModule contributes that same name to a string
 * set.
 */
package com.ralraria.chessup.ble.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BleViewModel_HiltModules {
  private BleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ble.ui.BleViewModel")
    public abstract ViewModel binds(BleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds.
      return "com.ralraria.chessup.ble.ui.BleViewModel";
    }
  }
}
