/*
 * Registers ChangePasswordViewModel with Hilt's view-model lookup. KeyModule adds the class name
 * to a set of strings. BindsModule puts the view model into a ViewModel map under the same name,
 * so both modules must use the identical string.
 */
package com.ralraria.chessup.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.settings.ChangePasswordViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.settings.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }
}
