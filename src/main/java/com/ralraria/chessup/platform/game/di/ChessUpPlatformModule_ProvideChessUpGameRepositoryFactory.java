/*
 * Supplies a ChessUpRemoteGameRepository by taking a ChessUpRepository from its provider on each
 * get(). It hands that repository to the module's provideChessUpGameRepository. The static create
 * and provideChessUpGameRepository offer the same path without holding a factory instance.
 */
package com.ralraria.chessup.platform.game.di;

import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory implements Factory<ChessUpRemoteGameRepository> {
  private final ChessUpPlatformModule module;

  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  public ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory(ChessUpPlatformModule module,
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    this.module = module;
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
  }

  @Override
  public ChessUpRemoteGameRepository get() {
    // A ChessUpRepository is requested on each call. If that provider is unscoped, each result
    // wraps its own repository.
    return provideChessUpGameRepository(module, chessUpRepositoryProvider.get());
  }

  public static ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory create(
      ChessUpPlatformModule module, Provider<ChessUpRepository> chessUpRepositoryProvider) {
    return new ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory(module, chessUpRepositoryProvider);
  }

  public static ChessUpRemoteGameRepository provideChessUpGameRepository(
      ChessUpPlatformModule instance, ChessUpRepository repo) {
    // A null returned by the module method fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideChessUpGameRepository(repo));
  }
}
