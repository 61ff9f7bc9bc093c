/*
 * Supplies an AnalysisDao to Dagger by taking an AppDatabase from its provider and passing it to
 * DatabaseModule.provideAnalysisDao. The factory stores only the module and the provider, so each
 * get() resolves the database and calls the module again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AnalysisDao;
import com.ralraria.chessup.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAnalysisDaoFactory implements Factory<AnalysisDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideAnalysisDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AnalysisDao get() {
    return provideAnalysisDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideAnalysisDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideAnalysisDaoFactory(module, appDatabaseProvider);
  }

  public static AnalysisDao provideAnalysisDao(DatabaseModule instance, AppDatabase appDatabase) {
    // A null from the module method becomes a NullPointerException here rather than a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalysisDao(appDatabase));
  }
}
