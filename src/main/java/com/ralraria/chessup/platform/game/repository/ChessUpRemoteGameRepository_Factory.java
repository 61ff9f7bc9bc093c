/*
 * Creates a ChessUpRemoteGameRepository through its constructor, from a ChessUpRepository taken
 * from the provider on each get(). This path needs no module instance, unlike the module-based
 * factory for the same type.
 */
package com.ralraria.chessup.platform.game.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpRemoteGameRepository_Factory implements Factory<ChessUpRemoteGameRepository> {
  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  public ChessUpRemoteGameRepository_Factory(
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
  }

  @Override
  public ChessUpRemoteGameRepository get() {
    // Each call constructs a new wrapper around whatever repository the provider returns.
    return newInstance(chessUpRepositoryProvider.get());
  }

  public static ChessUpRemoteGameRepository_Factory create(
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    return new ChessUpRemoteGameRepository_Factory(chessUpRepositoryProvider);
  }

  // Use this to build the object from an existing ChessUpRepository without going through a
  // Provider.
  public static ChessUpRemoteGameRepository newInstance(ChessUpRepository chessUpRepository) {
    return new ChessUpRemoteGameRepository(chessUpRepository);
  }
}
