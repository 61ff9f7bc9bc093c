/*
 * Supplies an ECODao to Dagger by passing an AppDatabase from appDatabaseProvider to
 * DatabaseModule.provideECODao. The stored module and provider are its only state, so each get()
 * call resolves the database and calls the module anew.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.ECODao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideECODaoFactory implements Factory<ECODao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideECODaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ECODao get() {
    return provideECODao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideECODaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideECODaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static entry used by get(); a null returned by the module method raises NullPointerException
   * here.
   */
  public static ECODao provideECODao(DatabaseModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideECODao(appDatabase));
  }
}
