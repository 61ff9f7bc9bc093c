/*
 * Registers LichessLoginViewModel with Hilt. BindsModule puts it into a ViewModel map under a
 * string key, and KeyModule adds that same string to a set of keys.
 */
package com.ralraria.chessup.lichess.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LichessLoginViewModel_HiltModules {
  private LichessLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.lichess.presentation.LichessLoginViewModel")
    public abstract ViewModel binds(LichessLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.lichess.presentation.LichessLoginViewModel";
    }
  }
}
