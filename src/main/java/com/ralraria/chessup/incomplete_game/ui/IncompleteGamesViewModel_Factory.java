/*
 * Builds IncompleteGamesViewModel objects for Dagger. The instance form keeps a Provider of the
 * repository, and each get call takes a repository from it and passes it to the static
 * newInstance, which calls the view model's constructor.
 */
package com.ralraria.chessup.incomplete_game.ui;

import com.ralraria.chessup.incomplete_game.IncompleteGameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncompleteGamesViewModel_Factory implements Factory<IncompleteGamesViewModel> {
  /**
   * The provider is asked again on every get, so each view model receives whatever instance the
   * provider returns at that moment.
   */
  private final Provider<IncompleteGameRepository> gameHistoryRepositoryProvider;

  public IncompleteGamesViewModel_Factory(
      Provider<IncompleteGameRepository> gameHistoryRepositoryProvider) {
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
  }

  @Override
  public IncompleteGamesViewModel get() {
    return newInstance(gameHistoryRepositoryProvider.get());
  }

  public static IncompleteGamesViewModel_Factory create(
      Provider<IncompleteGameRepository> gameHistoryRepositoryProvider) {
    return new IncompleteGamesViewModel_Factory(gameHistoryRepositoryProvider);
  }

  public static IncompleteGamesViewModel newInstance(
      IncompleteGameRepository gameHistoryRepository) {
    return new IncompleteGamesViewModel(gameHistoryRepository);
  }
}
