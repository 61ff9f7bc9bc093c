/*
 * Builds BoardTestViewModel instances for Dagger from providers of a board repository and a board
 * testing repository. The providers are stored when the factory is built and are resolved on every
 * get(). The resolved values are then passed in order to the constructor through newInstance.
 */
package com.ralraria.chessup.ble.ui.testing;

import com.zenlavia.chessup.ble.BleBoardRepository;
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardTestViewModel_Factory implements Factory<BoardTestViewModel> {
  private final Provider<BleBoardRepository> boardRepositoryProvider;

  private final Provider<BleBoardTestingRepository> boardTestingRepositoryProvider;

  public BoardTestViewModel_Factory(Provider<BleBoardRepository> boardRepositoryProvider,
      Provider<BleBoardTestingRepository> boardTestingRepositoryProvider) {
    this.boardRepositoryProvider = boardRepositoryProvider;
    this.boardTestingRepositoryProvider = boardTestingRepositoryProvider;
  }

  /**
   * Each call resolves both providers and returns a new view model, board repository first and
   * testing repository second.
   */
  @Override
  public BoardTestViewModel get() {
    return newInstance(boardRepositoryProvider.get(), boardTestingRepositoryProvider.get());
  }

  public static BoardTestViewModel_Factory create(
      Provider<BleBoardRepository> boardRepositoryProvider,
      Provider<BleBoardTestingRepository> boardTestingRepositoryProvider) {
    return new BoardTestViewModel_Factory(boardRepositoryProvider, boardTestingRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved; argument order follows the
   * view model's constructor.
   */
  public static BoardTestViewModel newInstance(BleBoardRepository boardRepository,
      BleBoardTestingRepository boardTestingRepository) {
    return new BoardTestViewModel(boardRepository, boardTestingRepository);
  }
}
