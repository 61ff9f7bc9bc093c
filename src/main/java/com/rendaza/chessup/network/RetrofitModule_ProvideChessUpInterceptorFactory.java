/*
 * Dagger factory for RetrofitModule's ChessUpInterceptor binding. get() reads a Context from its
 * provider and passes it, together with the module, to the static provideChessUpInterceptor. That
 * method calls the module and throws if the result is null.
 */
package com.rendaza.chessup.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped: each get() builds a new interceptor over the application context.
 */
public final class RetrofitModule_ProvideChessUpInterceptorFactory implements Factory<ChessUpInterceptor> {
  private final RetrofitModule module;

  /**
   * A Provider rather than a Context, so the Context is looked up on each get() call.
   */
  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideChessUpInterceptorFactory(RetrofitModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChessUpInterceptor get() {
    return provideChessUpInterceptor(module, contextProvider.get());
  }

  public static RetrofitModule_ProvideChessUpInterceptorFactory create(RetrofitModule module, Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideChessUpInterceptorFactory(module, contextProvider);
  }

  /**
   * Works without a factory instance; a null from the module method throws here instead of
   * reaching the caller.
   */
  public static ChessUpInterceptor provideChessUpInterceptor(RetrofitModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideChessUpInterceptor(context));
  }
}
