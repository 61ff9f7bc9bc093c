/*
 * Supplies the AppDatabase to Dagger by passing a Context from contextProvider to
 * DatabaseModule.provideRoomDatabase. The factory keeps no database, so every get() asks the
 * module for one again. The DAO factories in this package each take their AppDatabase through a
 * Provider of this type.
 */
package com.ralraria.chessup.database.di;

import android.content.Context;

import com.ralraria.chessup.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRoomDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideRoomDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideRoomDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideRoomDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideRoomDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideRoomDatabase(DatabaseModule instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDatabase(context));
  }
}
