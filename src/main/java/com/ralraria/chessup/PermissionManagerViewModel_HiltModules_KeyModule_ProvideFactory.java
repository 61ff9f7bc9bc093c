/*
 * Dagger factory that supplies the key string from
 * PermissionManagerViewModel_HiltModules.KeyModule; create returns one shared instance, and
 * provide rejects a null result through checkNotNullFromProvides.
 */
package com.ralraria.chessup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PermissionManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PermissionManagerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE once, only when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final PermissionManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
