/*
 * Supplies Retrofit.Builder values by fetching an OkHttpClient from its provider and passing it to
 * RetrofitModule.provideRetrofit on every get(). The factory caches nothing between calls, and
 * create() only wraps the constructor.
 */
package com.rendaza.chessup.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Returns a new Retrofit.Builder per call, so each service adds its own converters to it.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideRetrofitFactory(RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit.Builder provideRetrofit(RetrofitModule instance, OkHttpClient okHttpClient) {
    // A null from the module method ends in an exception here rather than a null builder being
    // handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient));
  }
}
