/*
 * Supplies the AuthenticationService by handing a Retrofit.Builder and a Moshi instance to the
 * DataModule object given at construction. get() resolves the Retrofit builder first and then
 * Moshi, because Java evaluates arguments left to right. It then funnels both through the static
 * provideAuthenticationService, which rejects a null result.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.data.services.AuthenticationService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  /**
   * The module is held as an instance, not reached through a static singleton, so the provide
   * method runs on whichever DataModule was passed to create().
   */
  private final DataModule module;

  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public DataModule_ProvideAuthenticationServiceFactory(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AuthenticationService get() {
    return provideAuthenticationService(module, retrofitProvider.get(), moshiProvider.get());
  }

  public static DataModule_ProvideAuthenticationServiceFactory create(DataModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    return new DataModule_ProvideAuthenticationServiceFactory(module, retrofitProvider, moshiProvider);
  }

  public static AuthenticationService provideAuthenticationService(DataModule instance,
      Retrofit.Builder retrofit, Moshi moshi) {
    // Throws NullPointerException instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationService(retrofit, moshi));
  }
}
