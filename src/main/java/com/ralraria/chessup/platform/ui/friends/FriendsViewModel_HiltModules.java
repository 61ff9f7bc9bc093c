/*
 * Registers FriendsViewModel under the string key of its class name in two ways. BindsModule adds
 * the view model to a String-to-ViewModel map, and KeyModule adds the same string to a set of
 * keys.
 */
package com.ralraria.chessup.platform.ui.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FriendsViewModel_HiltModules {
  private FriendsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.platform.ui.friends.FriendsViewModel")
    public abstract ViewModel binds(FriendsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.platform.ui.friends.FriendsViewModel";
    }
  }
}
