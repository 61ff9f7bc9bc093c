/*
 * Provides the IncompleteGameRepository binding by handing the DAO from its provider to
 * provideGameHistoryRepository on GameHistoryModule.INSTANCE. Because that single INSTANCE is
 * used, the factory stores no module reference. Each get() resolves the DAO again and throws
 * NullPointerException if the module method returns null.
 */
package com.ralraria.chessup.incomplete_game;

import com.ralraria.chessup.database.room.IncompleteGameDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameHistoryModule_ProvideGameHistoryRepositoryFactory implements Factory<IncompleteGameRepository> {
  private final Provider<IncompleteGameDao> incompleteGameDaoProvider;

  public GameHistoryModule_ProvideGameHistoryRepositoryFactory(
      Provider<IncompleteGameDao> incompleteGameDaoProvider) {
    this.incompleteGameDaoProvider = incompleteGameDaoProvider;
  }

  @Override
  public IncompleteGameRepository get() {
    return provideGameHistoryRepository(incompleteGameDaoProvider.get());
  }

  public static GameHistoryModule_ProvideGameHistoryRepositoryFactory create(
      Provider<IncompleteGameDao> incompleteGameDaoProvider) {
    return new GameHistoryModule_ProvideGameHistoryRepositoryFactory(incompleteGameDaoProvider);
  }

  public static IncompleteGameRepository provideGameHistoryRepository(
      IncompleteGameDao incompleteGameDao) {
    return Preconditions.checkNotNullFromProvides(GameHistoryModule.INSTANCE.provideGameHistoryRepository(incompleteGameDao));
  }
}
