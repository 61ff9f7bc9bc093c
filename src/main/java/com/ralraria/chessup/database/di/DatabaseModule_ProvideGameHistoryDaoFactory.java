/*
 * Supplies a GameHistoryDao to Dagger: get() takes the AppDatabase from appDatabaseProvider and
 * hands it to DatabaseModule.provideGameHistoryDao. The factory caches nothing, so repeated get()
 * calls repeat the module call.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.GameHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGameHistoryDaoFactory implements Factory<GameHistoryDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideGameHistoryDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GameHistoryDao get() {
    return provideGameHistoryDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideGameHistoryDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideGameHistoryDaoFactory(module, appDatabaseProvider);
  }

  /**
   * This static form needs no factory instance. It throws NullPointerException when the module
   * method returns null, so a null DAO never reaches an injection site.
   */
  public static GameHistoryDao provideGameHistoryDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideGameHistoryDao(appDatabase));
  }
}
