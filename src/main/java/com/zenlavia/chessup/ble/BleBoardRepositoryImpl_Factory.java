/*
 * Supplies BleBoardRepositoryImpl instances to Dagger. The factory holds one provider for
 * FirmwareDataRepository and one for SharedPreferences. On each get call it asks both for values
 * and passes them, firmware data first, to the constructor through newInstance.
 */
package com.zenlavia.chessup.ble;

import android.content.SharedPreferences;

import com.ralraria.chessup.database.FirmwareDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleBoardRepositoryImpl_Factory implements Factory<BleBoardRepositoryImpl> {
  private final Provider<FirmwareDataRepository> firmwareDataRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BleBoardRepositoryImpl_Factory(
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.firmwareDataRepositoryProvider = firmwareDataRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BleBoardRepositoryImpl get() {
    // The providers are read here and not in the constructor, so each call sees the instances they
    // hand out at that moment and builds a new repository around them.
    return newInstance(firmwareDataRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static BleBoardRepositoryImpl_Factory create(
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BleBoardRepositoryImpl_Factory(firmwareDataRepositoryProvider, sharedPreferencesProvider);
  }

  public static BleBoardRepositoryImpl newInstance(
      FirmwareDataRepository firmwareDataRepository, SharedPreferences sharedPreferences) {
    return new BleBoardRepositoryImpl(firmwareDataRepository, sharedPreferences);
  }
}
