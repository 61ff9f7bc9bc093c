/*
 * Supplies the GoogleSignTokenService by passing a Retrofit.Builder and a Moshi instance to
 * DataModule.provideGoogleSigninService on the held module. get() resolves both dependencies in
 * argument order and delegates to the static method.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.data.services.GoogleSignTokenService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideGoogleSigninServiceFactory implements Factory<GoogleSignTokenService> {
  private final DataModule module;

  /**
   * The module receives the builder itself rather than a built Retrofit object, so a builder
   * shared through this provider is handed to each service provider that takes one.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public DataModule_ProvideGoogleSigninServiceFactory(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public GoogleSignTokenService get() {
    // No result is stored, so every call asks the module to produce the service again.
    return provideGoogleSigninService(module, retrofitProvider.get(), moshiProvider.get());
  }

  public static DataModule_ProvideGoogleSigninServiceFactory create(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    return new DataModule_ProvideGoogleSigninServiceFactory(module, retrofitProvider, moshiProvider);
  }

  public static GoogleSignTokenService provideGoogleSigninService(DataModule instance,
      Retrofit.Builder retrofit, Moshi moshi) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSigninService(retrofit, moshi));
  }
}
