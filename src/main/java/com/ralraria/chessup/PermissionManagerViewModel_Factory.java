/*
 * Builds PermissionManagerViewModel instances from a provider of BleBoardRepository.
 */
package com.ralraria.chessup;

import com.zenlavia.chessup.ble.BleBoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionManagerViewModel_Factory implements Factory<PermissionManagerViewModel> {
  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  public PermissionManagerViewModel_Factory(
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
  }

  @Override
  public PermissionManagerViewModel get() {
    // Asks the provider on every call and returns a new view model each time; nothing is cached
    // here.
    return newInstance(bleBoardRepositoryProvider.get());
  }

  public static PermissionManagerViewModel_Factory create(
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    return new PermissionManagerViewModel_Factory(bleBoardRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository construct the view model without a provider.
   */
  public static PermissionManagerViewModel newInstance(BleBoardRepository bleBoardRepository) {
    return new PermissionManagerViewModel(bleBoardRepository);
  }
}
