/*
 * Builds a FriendsViewModel from a ChessUpRepository and a ResourceProvider, both taken from their
 * providers on each get(). The HiltModules bindings map the view model's class name to this type,
 * which is how its instances can be looked up by key.
 */
package com.ralraria.chessup.platform.ui.friends;

import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FriendsViewModel_Factory implements Factory<FriendsViewModel> {
  private final Provider<ChessUpRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FriendsViewModel_Factory(Provider<ChessUpRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FriendsViewModel get() {
    // Every call constructs a new view model. Keeping one instance per screen is left to whatever
    // code holds the ViewModel.
    return newInstance(repositoryProvider.get(), resourceProvider.get());
  }

  public static FriendsViewModel_Factory create(Provider<ChessUpRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FriendsViewModel_Factory(repositoryProvider, resourceProvider);
  }

  public static FriendsViewModel newInstance(ChessUpRepository repository,
      ResourceProvider resourceProvider) {
    // This matches the constructor order: repository first, then resource provider.
    return new FriendsViewModel(repository, resourceProvider);
  }
}
