/*
 * Supplies the GameSetupRepository binding by delegating to provideGameSetupRepository on the
 * GameSetupModule instance the factory was created with. That method receives the ChessUp and
 * Lichess remote repositories wrapped as Lazy, so the module decides whether and when either is
 * resolved. get() wraps the providers and calls the static helper, which rejects a null result
 * before it reaches the graph.
 */
package com.ralraria.chessup.gamesetup.repository.di;

import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.lichess.LichessRemoteGameRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameSetupModule_ProvideGameSetupRepositoryFactory implements Factory<GameSetupRepository> {
  private final GameSetupModule module;

  private final Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider;

  private final Provider<LichessRemoteGameRepository> lichessRemoteGameRepositoryProvider;

  public GameSetupModule_ProvideGameSetupRepositoryFactory(GameSetupModule module,
      Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider,
      Provider<LichessRemoteGameRepository> lichessRemoteGameRepositoryProvider) {
    this.module = module;
    this.chessUpGameRepositoryProvider = chessUpGameRepositoryProvider;
    this.lichessRemoteGameRepositoryProvider = lichessRemoteGameRepositoryProvider;
  }

  @Override
  public GameSetupRepository get() {
    // New Lazy wrappers are made on each call. A remote repository is only built if the module's
    // returned object calls get() on its wrapper.
    return provideGameSetupRepository(module, DoubleCheck.lazy(chessUpGameRepositoryProvider), DoubleCheck.lazy(lichessRemoteGameRepositoryProvider));
  }

  public static GameSetupModule_ProvideGameSetupRepositoryFactory create(GameSetupModule module,
      Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider,
      Provider<LichessRemoteGameRepository> lichessRemoteGameRepositoryProvider) {
    return new GameSetupModule_ProvideGameSetupRepositoryFactory(module, chessUpGameRepositoryProvider, lichessRemoteGameRepositoryProvider);
  }

  public static GameSetupRepository provideGameSetupRepository(GameSetupModule module,
      Lazy<ChessUpRemoteGameRepository> chessUpGameRepository,
      Lazy<LichessRemoteGameRepository> lichessRemoteGameRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never becomes the value of this binding.
    return Preconditions.checkNotNullFromProvides(module.provideGameSetupRepository(chessUpGameRepository, lichessRemoteGameRepository));
  }
}
