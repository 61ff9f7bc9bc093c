/*
 * Supplies the key string from GeneralSettingsViewModel_HiltModules.KeyModule.provide. The factory
 * has no state, so create() returns one shared instance from a holder class, and every get()
 * re-reads the same constant through the non-null check.
 */
package com.ralraria.chessup.ui.general_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than passing null on; the source here is a string
    // literal, so the check always passes.
    return Preconditions.checkNotNullFromProvides(GeneralSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
