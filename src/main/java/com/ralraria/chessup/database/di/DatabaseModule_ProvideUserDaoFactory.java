/*
 * Supplies a UserDao to Dagger: get() resolves appDatabaseProvider and hands the AppDatabase to
 * DatabaseModule.provideUserDao. Nothing is cached, so each get() call repeats the lookup and the
 * module call.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideUserDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(module, appDatabaseProvider);
  }

  public static UserDao provideUserDao(DatabaseModule instance, AppDatabase appDatabase) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so the
    // UserDao handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao(appDatabase));
  }
}
