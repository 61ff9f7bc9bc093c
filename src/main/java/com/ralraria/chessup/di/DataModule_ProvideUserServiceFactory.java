/*
 * Supplies the UserService by passing a Retrofit.Builder and a Moshi instance to
 * DataModule.provideUserService on the held module. The login, Google and Facebook data source
 * factories take a UserService as a dependency, so this factory sits low in that chain.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.data.services.UserService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final DataModule module;

  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public DataModule_ProvideUserServiceFactory(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserService get() {
    // The Retrofit builder and Moshi are resolved in that order on each call. Because no service
    // is cached here, each caller may receive a newly built UserService.
    return provideUserService(module, retrofitProvider.get(), moshiProvider.get());
  }

  public static DataModule_ProvideUserServiceFactory create(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    return new DataModule_ProvideUserServiceFactory(module, retrofitProvider, moshiProvider);
  }

  public static UserService provideUserService(DataModule instance, Retrofit.Builder retrofit,
      Moshi moshi) {
    // Throws NullPointerException if the module returns null, which surfaces the failure where the
    // service is first requested.
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit, moshi));
  }
}
