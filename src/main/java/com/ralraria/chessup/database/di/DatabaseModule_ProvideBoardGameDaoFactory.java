/*
 * Supplies a BoardGameDao to Dagger: get() takes an AppDatabase from appDatabaseProvider and hands
 * it to DatabaseModule.provideBoardGameDao. Nothing is cached here, so repeated get() calls repeat
 * both the provider lookup and the module call.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.BoardGameDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBoardGameDaoFactory implements Factory<BoardGameDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideBoardGameDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public BoardGameDao get() {
    return provideBoardGameDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideBoardGameDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideBoardGameDaoFactory(module, appDatabaseProvider);
  }

  /**
   * This static form does the same step from a module and a database directly;
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static BoardGameDao provideBoardGameDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideBoardGameDao(appDatabase));
  }
}
