/*
 * Registers GameSetupViewModel with Hilt's view-model support. BindsModule puts the injected
 * instance into a map under the class's fully qualified name, and KeyModule adds that same string
 * to a set of keys. Both modules use the identical literal name.
 */
package com.ralraria.chessup.gamesetup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameSetupViewModel_HiltModules {
  private GameSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.gamesetup.GameSetupViewModel")
    public abstract ViewModel binds(GameSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.gamesetup.GameSetupViewModel";
    }
  }
}
