/*
 * Supplies a LoginDataSource by giving a resolved UserService to DataModule.provideLoginDataSource
 * on the held module. get() and the static provideLoginDataSource share the same null-checked
 * call.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.data.LoginDataSource;
import com.ralraria.chessup.data.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLoginDataSourceFactory implements Factory<LoginDataSource> {
  private final DataModule module;

  private final Provider<UserService> userServiceProvider;

  public DataModule_ProvideLoginDataSourceFactory(DataModule module,
      Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public LoginDataSource get() {
    // The UserService is pulled from its provider on each call, so this factory keeps no instance
    // of its own.
    return provideLoginDataSource(module, userServiceProvider.get());
  }

  public static DataModule_ProvideLoginDataSourceFactory create(DataModule module,
      Provider<UserService> userServiceProvider) {
    return new DataModule_ProvideLoginDataSourceFactory(module, userServiceProvider);
  }

  public static LoginDataSource provideLoginDataSource(DataModule instance,
      UserService userService) {
    // Throws NullPointerException when the module yields null instead of a LoginDataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginDataSource(userService));
  }
}
