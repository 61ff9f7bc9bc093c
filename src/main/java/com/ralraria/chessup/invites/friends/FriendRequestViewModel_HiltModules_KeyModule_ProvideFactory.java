/*
 * Hands out the FriendRequestViewModel key string through a lazily created shared factory. get and
 * the static provide both return KeyModule's string after a non-null check.
 */
package com.ralraria.chessup.invites.friends;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object, held by InstanceHolder and created when that class is
    // first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FriendRequestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
