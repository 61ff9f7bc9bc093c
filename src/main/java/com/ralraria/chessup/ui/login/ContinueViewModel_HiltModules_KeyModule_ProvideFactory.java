/*
 * Supplies ContinueViewModel's key string to Dagger's set binding. create returns one shared
 * instance, which the holder class builds on first use. get and provide both forward to
 * KeyModule.provide and throw if it returns null.
 */
package com.ralraria.chessup.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContinueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContinueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContinueViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContinueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContinueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
