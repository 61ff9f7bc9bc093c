/*
 * Registers ReleaseLoggerViewModel with Dagger multibindings. BindsModule enters it into a map of
 * ViewModel under its fully qualified class name, and KeyModule puts that name into a set of
 * strings.
 */
package com.ralraria.chessup.ui.main.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReleaseLoggerViewModel_HiltModules {
  private ReleaseLoggerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel")
    public abstract ViewModel binds(ReleaseLoggerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel";
    }
  }
}
