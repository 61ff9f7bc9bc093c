/*
 * Supplies a ContentfulRepository to Dagger from two inputs, a Context and an AppDatabase, each
 * drawn from its own provider. get() resolves both providers on every call and passes them to
 * DatabaseModule.provideContentfulRepository. The factory keeps no repository itself.
 */
package com.ralraria.chessup.database.di;

import android.content.Context;

import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideContentfulRepositoryFactory implements Factory<ContentfulRepository> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideContentfulRepositoryFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContentfulRepository get() {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // database provider.
    return provideContentfulRepository(module, contextProvider.get(), databaseProvider.get());
  }

  public static DatabaseModule_ProvideContentfulRepositoryFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideContentfulRepositoryFactory(module, contextProvider, databaseProvider);
  }

  public static ContentfulRepository provideContentfulRepository(DatabaseModule instance, Context context, AppDatabase database) {
    // Throws NullPointerException if the module method returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideContentfulRepository(context, database));
  }
}
