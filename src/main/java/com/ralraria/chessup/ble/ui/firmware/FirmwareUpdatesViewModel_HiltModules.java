/*
 * Registers FirmwareUpdatesViewModel with Hilt's view model machinery through two Dagger modules.
 * One binds the class into a map keyed by its fully qualified name. The other adds that same name
 * to a set of view model keys.
 */
package com.ralraria.chessup.ble.ui.firmware;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FirmwareUpdatesViewModel_HiltModules {
  private FirmwareUpdatesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map of ViewModel under its class name. The string must equal the
     * one KeyModule returns, or the two registrations will not match.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel")
    public abstract ViewModel binds(FirmwareUpdatesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the view model's class name to a set of strings, with the same text as the map key
     * above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel";
    }
  }
}
