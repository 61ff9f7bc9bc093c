/*
 * Supplies a BleFirmwareUpdateRepository by calling BleModule.provideBleFirmwareRepository with
 * the BleBoardRepository obtained from its provider. Each get call resolves that provider again,
 * so the firmware repository is built on the board repository the provider gives at that moment.
 */
package com.zenlavia.chessup.ble.di;

import com.zenlavia.chessup.ble.BleBoardRepository;
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBleFirmwareRepositoryFactory implements Factory<BleFirmwareUpdateRepository> {
  private final BleModule module;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  public BleModule_ProvideBleFirmwareRepositoryFactory(BleModule module,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    this.module = module;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
  }

  @Override
  public BleFirmwareUpdateRepository get() {
    return provideBleFirmwareRepository(module, bleBoardRepositoryProvider.get());
  }

  public static BleModule_ProvideBleFirmwareRepositoryFactory create(BleModule module,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    return new BleModule_ProvideBleFirmwareRepositoryFactory(module, bleBoardRepositoryProvider);
  }

  public static BleFirmwareUpdateRepository provideBleFirmwareRepository(BleModule instance,
      BleBoardRepository bleBoardRepository) {
    // A null from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBleFirmwareRepository(bleBoardRepository));
  }
}
