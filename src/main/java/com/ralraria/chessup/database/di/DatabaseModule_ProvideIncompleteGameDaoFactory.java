/*
 * Supplies an IncompleteGameDao to Dagger by resolving appDatabaseProvider and passing the
 * AppDatabase to DatabaseModule.provideIncompleteGameDao. The constructor and create() just store
 * the module and the provider, and each get() runs the whole lookup again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.IncompleteGameDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideIncompleteGameDaoFactory implements Factory<IncompleteGameDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideIncompleteGameDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public IncompleteGameDao get() {
    return provideIncompleteGameDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideIncompleteGameDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideIncompleteGameDaoFactory(module, appDatabaseProvider);
  }

  /**
   * The module's result passes through checkNotNullFromProvides, which throws NullPointerException
   * on null rather than returning it to the caller.
   */
  public static IncompleteGameDao provideIncompleteGameDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideIncompleteGameDao(appDatabase));
  }
}
