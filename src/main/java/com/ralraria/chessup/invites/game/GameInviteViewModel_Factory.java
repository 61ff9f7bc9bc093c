/*
 * Builds GameInviteViewModel objects for Dagger from four dependencies: a ChessUpRepository, a
 * GameSetupRepository, a LichessRepository and a ResourceProvider. The instance form stores one
 * Provider for each. get asks all four for a value and passes them to the static newInstance,
 * which calls the view model's constructor, and create only wraps the providers in a new factory.
 */
package com.ralraria.chessup.invites.game;

import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.lichess.data.LichessRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameInviteViewModel_Factory implements Factory<GameInviteViewModel> {
  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  private final Provider<LichessRepository> lichessRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public GameInviteViewModel_Factory(Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.lichessRepositoryProvider = lichessRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public GameInviteViewModel get() {
    // Values are taken from the providers on every call, in the order newInstance declares its
    // parameters. Because the four types differ, passing them in the wrong order would not
    // compile.
    return newInstance(chessUpRepositoryProvider.get(), gameSetupRepositoryProvider.get(), lichessRepositoryProvider.get(), resourceProvider.get());
  }

  public static GameInviteViewModel_Factory create(
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new GameInviteViewModel_Factory(chessUpRepositoryProvider, gameSetupRepositoryProvider, lichessRepositoryProvider, resourceProvider);
  }

  public static GameInviteViewModel newInstance(ChessUpRepository chessUpRepository,
      GameSetupRepository gameSetupRepository, LichessRepository lichessRepository,
      ResourceProvider resourceProvider) {
    // The argument order here must match the order of GameInviteViewModel's constructor
    // parameters.
    return new GameInviteViewModel(chessUpRepository, gameSetupRepository, lichessRepository, resourceProvider);
  }
}
