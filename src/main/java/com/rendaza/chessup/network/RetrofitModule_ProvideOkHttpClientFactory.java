/*
 * Supplies OkHttpClient instances for injection by passing a ChessUpInterceptor and a Context to
 * RetrofitModule.provideOkHttpClient. The factory keeps only the module and two providers, so each
 * get() asks both providers again and calls the module method again. The static
 * provideOkHttpClient offers the same call to callers that already hold the parts.
 */
package com.rendaza.chessup.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<ChessUpInterceptor> chessUpInterceptorProvider;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideOkHttpClientFactory(RetrofitModule module, Provider<ChessUpInterceptor> chessUpInterceptorProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.chessUpInterceptorProvider = chessUpInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Whether the interceptor and context are shared between clients depends on how their
    // providers are bound, not on this factory.
    return provideOkHttpClient(module, chessUpInterceptorProvider.get(), contextProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpClientFactory create(RetrofitModule module, Provider<ChessUpInterceptor> chessUpInterceptorProvider, Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideOkHttpClientFactory(module, chessUpInterceptorProvider, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(RetrofitModule instance, ChessUpInterceptor chessUpInterceptor, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so no null client reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(chessUpInterceptor, context));
  }
}
