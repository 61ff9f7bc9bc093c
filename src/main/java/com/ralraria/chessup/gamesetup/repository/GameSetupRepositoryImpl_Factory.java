/*
 * Builds GameSetupRepositoryImpl from the ChessUp and Lichess remote game repositories. Each one
 * is passed as a Lazy, so neither is created until the repository first asks for it. get() wraps
 * the stored providers, and newInstance() makes the constructor call.
 */
package com.ralraria.chessup.gamesetup.repository;

import com.ralraria.chessup.lichess.LichessRemoteGameRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSetupRepositoryImpl_Factory implements Factory<GameSetupRepositoryImpl> {
  private final Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider;

  private final Provider<LichessRemoteGameRepository> liChessGameRepositoryProvider;

  public GameSetupRepositoryImpl_Factory(
      Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider,
      Provider<LichessRemoteGameRepository> liChessGameRepositoryProvider) {
    this.chessUpGameRepositoryProvider = chessUpGameRepositoryProvider;
    this.liChessGameRepositoryProvider = liChessGameRepositoryProvider;
  }

  @Override
  public GameSetupRepositoryImpl get() {
    // DoubleCheck.lazy memoizes: the first get() on each Lazy resolves its provider once, and
    // later calls return that same object. A new pair of wrappers is made on every get(), so two
    // repositories built here do not share their Lazy objects.
    return newInstance(DoubleCheck.lazy(chessUpGameRepositoryProvider), DoubleCheck.lazy(liChessGameRepositoryProvider));
  }

  public static GameSetupRepositoryImpl_Factory create(
      Provider<ChessUpRemoteGameRepository> chessUpGameRepositoryProvider,
      Provider<LichessRemoteGameRepository> liChessGameRepositoryProvider) {
    return new GameSetupRepositoryImpl_Factory(chessUpGameRepositoryProvider, liChessGameRepositoryProvider);
  }

  public static GameSetupRepositoryImpl newInstance(
      Lazy<ChessUpRemoteGameRepository> chessUpGameRepository,
      Lazy<LichessRemoteGameRepository> liChessGameRepository) {
    return new GameSetupRepositoryImpl(chessUpGameRepository, liChessGameRepository);
  }
}
