/*
 * Registers SignUpViewModel under its class name in two Dagger multibindings: KeyModule adds the
 * name to a set of strings, and BindsModule puts the view model into a string-keyed map of
 * ViewModel.
 */
package com.ralraria.chessup.ui.signup.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.ui.signup.data.SignUpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string that provide returns, so the set entry and the map entry name
     * the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.signup.data.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }
}
