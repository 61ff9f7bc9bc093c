/*
 * Registers FriendRequestViewModel with Hilt through two Dagger modules. BindsModule maps the
 * class name to the view model instance, and KeyModule contributes the same name to a set of
 * strings.
 */
package com.ralraria.chessup.invites.friends;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FriendRequestViewModel_HiltModules {
  private FriendRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here must stay identical to the one returned by KeyModule.provide below.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.invites.friends.FriendRequestViewModel")
    public abstract ViewModel binds(FriendRequestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.invites.friends.FriendRequestViewModel";
    }
  }
}
