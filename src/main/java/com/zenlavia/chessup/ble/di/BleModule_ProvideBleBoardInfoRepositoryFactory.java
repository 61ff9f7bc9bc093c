/*
 * Supplies a BleBoardInfoRepository by delegating to BleModule.provideBleBoardInfoRepository. It
 * feeds that method the BleBoardRepository it takes from its provider on each get call. The module
 * it receives is kept and reused for every call, and the static helper runs the same path without
 * a factory object.
 */
package com.zenlavia.chessup.ble.di;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBleBoardInfoRepositoryFactory implements Factory<BleBoardInfoRepository> {
  private final BleModule module;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  public BleModule_ProvideBleBoardInfoRepositoryFactory(BleModule module,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    this.module = module;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
  }

  @Override
  public BleBoardInfoRepository get() {
    return provideBleBoardInfoRepository(module, bleBoardRepositoryProvider.get());
  }

  public static BleModule_ProvideBleBoardInfoRepositoryFactory create(BleModule module,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    return new BleModule_ProvideBleBoardInfoRepositoryFactory(module, bleBoardRepositoryProvider);
  }

  public static BleBoardInfoRepository provideBleBoardInfoRepository(BleModule instance,
      BleBoardRepository bleBoardRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideBleBoardInfoRepository(bleBoardRepository));
  }
}
