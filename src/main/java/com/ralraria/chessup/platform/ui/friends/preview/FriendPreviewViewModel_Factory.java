/*
 * Builds FriendPreviewViewModel instances for Dagger. The factory keeps one Provider for the
 * ChessUpRepository. Each get() pulls a repository from that provider and passes it to
 * newInstance, which calls the view model's constructor.
 */
package com.ralraria.chessup.platform.ui.friends.preview;

import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendPreviewViewModel_Factory implements Factory<FriendPreviewViewModel> {
  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  public FriendPreviewViewModel_Factory(
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
  }

  @Override
  public FriendPreviewViewModel get() {
    // Every call builds a new view model, and the repository is fetched from the provider at that
    // moment rather than when the factory was created.
    return newInstance(chessUpRepositoryProvider.get());
  }

  public static FriendPreviewViewModel_Factory create(
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    return new FriendPreviewViewModel_Factory(chessUpRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model without going through any
   * Provider.
   */
  public static FriendPreviewViewModel newInstance(ChessUpRepository chessUpRepository) {
    return new FriendPreviewViewModel(chessUpRepository);
  }
}
