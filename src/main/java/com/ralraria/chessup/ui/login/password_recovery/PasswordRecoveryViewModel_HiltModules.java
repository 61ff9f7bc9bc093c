/*
 * Registers PasswordRecoveryViewModel with Hilt. BindsModule adds the instance to a map of
 * ViewModels keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of strings. The two literals are equal, which pairs the key in the set with its map entry.
 */
package com.ralraria.chessup.ui.login.password_recovery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PasswordRecoveryViewModel_HiltModules {
  private PasswordRecoveryViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel")
    public abstract ViewModel binds(PasswordRecoveryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel";
    }
  }
}
