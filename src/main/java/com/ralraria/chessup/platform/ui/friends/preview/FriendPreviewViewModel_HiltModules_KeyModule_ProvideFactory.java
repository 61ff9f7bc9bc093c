/*
 * Wraps KeyModule.provide as a stateless Factory<String> that returns the FriendPreviewViewModel
 * class name after a null check.
 */
package com.ralraria.chessup.platform.ui.friends.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller shares the one instance the holder class creates
    // on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null; the method returns a
    // constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(FriendPreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
