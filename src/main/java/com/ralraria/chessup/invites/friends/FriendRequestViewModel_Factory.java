/*
 * Builds FriendRequestViewModel objects for Dagger from a ChessUpRepository and a
 * ResourceProvider. get asks each stored Provider for a value and passes both to the static
 * newInstance, which calls the view model's constructor, and create only wraps the two providers
 * in a new factory.
 */
package com.ralraria.chessup.invites.friends;

import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendRequestViewModel_Factory implements Factory<FriendRequestViewModel> {
  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FriendRequestViewModel_Factory(Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FriendRequestViewModel get() {
    // Both providers are queried on every call, repository first, so whether view models share
    // these dependencies depends on the providers.
    return newInstance(chessUpRepositoryProvider.get(), resourceProvider.get());
  }

  public static FriendRequestViewModel_Factory create(
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FriendRequestViewModel_Factory(chessUpRepositoryProvider, resourceProvider);
  }

  public static FriendRequestViewModel newInstance(ChessUpRepository chessUpRepository,
      ResourceProvider resourceProvider) {
    return new FriendRequestViewModel(chessUpRepository, resourceProvider);
  }
}
