/*
 * Creates a ChessUpRepository through its constructor from a Moshi, a ChessUpApi and a
 * ChessUpActivityRepository. Each get() pulls all three from their providers. The static create
 * and newInstance give the same path without holding a factory.
 */
package com.ralraria.chessup.platform.game.repository;

import com.ralraria.chessup.platform.game.api.ChessUpApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpRepository_Factory implements Factory<ChessUpRepository> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<ChessUpApi> chessUpApiProvider;

  private final Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider;

  public ChessUpRepository_Factory(Provider<Moshi> moshiProvider,
      Provider<ChessUpApi> chessUpApiProvider,
      Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider) {
    this.moshiProvider = moshiProvider;
    this.chessUpApiProvider = chessUpApiProvider;
    this.chessUpActivityRepositoryProvider = chessUpActivityRepositoryProvider;
  }

  @Override
  public ChessUpRepository get() {
    // Providers are read in constructor-argument order. Each call builds a new repository, so this
    // factory does no caching itself.
    return newInstance(moshiProvider.get(), chessUpApiProvider.get(), chessUpActivityRepositoryProvider.get());
  }

  public static ChessUpRepository_Factory create(Provider<Moshi> moshiProvider,
      Provider<ChessUpApi> chessUpApiProvider,
      Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider) {
    return new ChessUpRepository_Factory(moshiProvider, chessUpApiProvider, chessUpActivityRepositoryProvider);
  }

  public static ChessUpRepository newInstance(Moshi moshi, ChessUpApi chessUpApi,
      ChessUpActivityRepository chessUpActivityRepository) {
    // The argument order, Moshi then API then activity repository, must stay in step with the
    // ChessUpRepository constructor.
    return new ChessUpRepository(moshi, chessUpApi, chessUpActivityRepository);
  }
}
