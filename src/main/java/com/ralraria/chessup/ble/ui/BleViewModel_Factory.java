/*
 * Dagger factory for BleViewModel, which needs a BleBoardRepository and a BleBoardInfoRepository.
 * get pulls both dependencies from their providers on every call and hands them to newInstance, so
 * each call constructs a separate view model. create simply wraps the two providers.
 */
package com.ralraria.chessup.ble.ui;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleViewModel_Factory implements Factory<BleViewModel> {
  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  public BleViewModel_Factory(Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
  }

  @Override
  public BleViewModel get() {
    return newInstance(bleBoardRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get());
  }

  public static BleViewModel_Factory create(
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    return new BleViewModel_Factory(bleBoardRepositoryProvider, bleBoardInfoRepositoryProvider);
  }

  /**
   * Used when the caller already has both repositories; it bypasses the providers and performs no
   * null check on the arguments.
   */
  public static BleViewModel newInstance(BleBoardRepository bleBoardRepository,
      BleBoardInfoRepository bleBoardInfoRepository) {
    return new BleViewModel(bleBoardRepository, bleBoardInfoRepository);
  }
}
