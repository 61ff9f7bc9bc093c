/*
 * Supplies a ReleaseLogDao to Dagger by passing an AppDatabase from appDatabaseProvider to
 * DatabaseModule.provideReleaseLogDao. The factory keeps only the module and the provider, so each
 * get() resolves the provider and calls the module again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.ReleaseLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideReleaseLogDaoFactory implements Factory<ReleaseLogDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideReleaseLogDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ReleaseLogDao get() {
    return provideReleaseLogDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideReleaseLogDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideReleaseLogDaoFactory(module, appDatabaseProvider);
  }

  /**
   * A null from the module method raises NullPointerException here, so injected ReleaseLogDao
   * values are never null.
   */
  public static ReleaseLogDao provideReleaseLogDao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideReleaseLogDao(appDatabase));
  }
}
