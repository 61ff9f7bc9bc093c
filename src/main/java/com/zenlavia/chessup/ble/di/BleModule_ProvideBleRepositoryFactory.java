/*
 * Supplies the BleBoardRepository by calling BleModule.provideBleRepository with a
 * FirmwareDataRepository and SharedPreferences. Both are resolved from their providers at each get
 * call. BleBoardRepository is the type the info and firmware repository factories take as their
 * input.
 */
package com.zenlavia.chessup.ble.di;

import android.content.SharedPreferences;

import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.database.FirmwareDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBleRepositoryFactory implements Factory<BleBoardRepository> {
  private final BleModule module;

  private final Provider<FirmwareDataRepository> firmwareDataRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BleModule_ProvideBleRepositoryFactory(BleModule module,
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.firmwareDataRepositoryProvider = firmwareDataRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BleBoardRepository get() {
    // Both providers are queried and the module method is invoked again on every call, because
    // this factory keeps no cached result.
    return provideBleRepository(module, firmwareDataRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static BleModule_ProvideBleRepositoryFactory create(BleModule module,
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BleModule_ProvideBleRepositoryFactory(module, firmwareDataRepositoryProvider, sharedPreferencesProvider);
  }

  public static BleBoardRepository provideBleRepository(BleModule instance,
      FirmwareDataRepository firmwareDataRepository, SharedPreferences sharedPreferences) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBleRepository(firmwareDataRepository, sharedPreferences));
  }
}
