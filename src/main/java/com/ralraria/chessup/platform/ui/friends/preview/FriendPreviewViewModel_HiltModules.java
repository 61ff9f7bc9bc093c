/*
 * Declares two Dagger modules for FriendPreviewViewModel. BindsModule puts the view model into a
 * map of ViewModel entries keyed by its fully qualified class name. KeyModule adds that same name
 * to a set of strings.
 */
package com.ralraria.chessup.platform.ui.friends.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FriendPreviewViewModel_HiltModules {
  private FriendPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key is the same string KeyModule adds to the set, so a name found in the set also
     * has an entry in this map.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel")
    public abstract ViewModel binds(FriendPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel";
    }
  }
}
