/*
 * Dagger factory for the BleViewModel key string from BleViewModel_HiltModules.KeyModule; it holds
 * no state, so create hands out one lazily built shared instance, and both get and provide return
 * the null-checked key.
 */
package com.ralraria.chessup.ble.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
