/*
 * Contributes MainViewModel to Dagger multibindings. BindsModule maps the key string to the view
 * model as a ViewModel, and KeyModule adds that same string to a set of strings.
 */
package com.ralraria.chessup.ui.main.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.main.data.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the @StringKey in BindsModule so that both collections use one key.
      return "com.ralraria.chessup.ui.main.data.MainViewModel";
    }
  }
}
