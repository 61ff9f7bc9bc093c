/*
 * Supplies a FailedGameUploadDao to Dagger by passing an AppDatabase, taken from
 * appDatabaseProvider, to DatabaseModule.provideFailedGameUploadDao. Only the module and the
 * provider are stored, so each get() resolves the provider and calls the module again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.FailedGameUploadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFailedGameUploadDaoFactory implements Factory<FailedGameUploadDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideFailedGameUploadDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FailedGameUploadDao get() {
    // The provider is resolved on each get(), not once in the constructor, so the database is only
    // requested when a DAO is.
    return provideFailedGameUploadDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideFailedGameUploadDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideFailedGameUploadDaoFactory(module, appDatabaseProvider);
  }

  public static FailedGameUploadDao provideFailedGameUploadDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFailedGameUploadDao(appDatabase));
  }
}
