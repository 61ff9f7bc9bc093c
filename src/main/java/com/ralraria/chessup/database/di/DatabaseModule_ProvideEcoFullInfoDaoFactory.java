/*
 * Supplies an ECOFullInfoDao to Dagger: get() resolves appDatabaseProvider and passes the
 * AppDatabase to DatabaseModule.provideEcoFullInfoDao. create() only wraps the constructor, and
 * the factory holds no DAO, so every get() reaches the module method again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.ECOFullInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEcoFullInfoDaoFactory implements Factory<ECOFullInfoDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideEcoFullInfoDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ECOFullInfoDao get() {
    return provideEcoFullInfoDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideEcoFullInfoDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideEcoFullInfoDaoFactory(module, appDatabaseProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into a NullPointerException, so the DAO
   * handed out is never null.
   */
  public static ECOFullInfoDao provideEcoFullInfoDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideEcoFullInfoDao(appDatabase));
  }
}
