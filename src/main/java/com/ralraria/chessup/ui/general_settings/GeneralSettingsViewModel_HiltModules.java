/*
 * Registers GeneralSettingsViewModel in the string-keyed ViewModel map through BindsModule, and
 * adds its fully qualified name to a string set through KeyModule. Both modules use the same
 * literal name.
 */
package com.ralraria.chessup.ui.general_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GeneralSettingsViewModel_HiltModules {
  private GeneralSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel")
    public abstract ViewModel binds(GeneralSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel";
    }
  }
}
