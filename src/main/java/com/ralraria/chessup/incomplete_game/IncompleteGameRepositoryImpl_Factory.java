/*
 * Constructs IncompleteGameRepositoryImpl straight from an IncompleteGameDao, with no module
 * method in between. get() asks the provider for the DAO on every call and passes it to
 * newInstance(), which is where this class invokes the constructor. create() only wraps the
 * provider without resolving it.
 */
package com.ralraria.chessup.incomplete_game;

import com.ralraria.chessup.database.room.IncompleteGameDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncompleteGameRepositoryImpl_Factory implements Factory<IncompleteGameRepositoryImpl> {
  private final Provider<IncompleteGameDao> incompleteGameDaoProvider;

  public IncompleteGameRepositoryImpl_Factory(
      Provider<IncompleteGameDao> incompleteGameDaoProvider) {
    this.incompleteGameDaoProvider = incompleteGameDaoProvider;
  }

  @Override
  public IncompleteGameRepositoryImpl get() {
    return newInstance(incompleteGameDaoProvider.get());
  }

  public static IncompleteGameRepositoryImpl_Factory create(
      Provider<IncompleteGameDao> incompleteGameDaoProvider) {
    return new IncompleteGameRepositoryImpl_Factory(incompleteGameDaoProvider);
  }

  public static IncompleteGameRepositoryImpl newInstance(IncompleteGameDao incompleteGameDao) {
    return new IncompleteGameRepositoryImpl(incompleteGameDao);
  }
}
