/*
 * Supplies the LichessLoginViewModel key string for Dagger by delegating to KeyModule.provide()
 * and checking that the result is not null.
 */
package com.ralraria.chessup.lichess.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LichessLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class on first access, so create() builds one shared factory
   * lazily and returns it on every call.
   */
  private static final class InstanceHolder {
    private static final LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
