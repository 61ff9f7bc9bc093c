/*
 * Supplies the LichessApi binding for Dagger by resolving a Context, a LichessInterceptor and a
 * Moshi instance. It forwards them to LichessModule's provideLichessClient method. get() resolves
 * the three providers and calls the static provideLichessClient(), which delegates to the module's
 * INSTANCE and then checks the result.
 */
package com.ralraria.chessup.lichess.di;

import android.content.Context;

import com.ralraria.chessup.lichess.data.LichessApi;
import com.ralraria.chessup.lichess.data.LichessInterceptor;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LichessModule_ProvideLichessClientFactory implements Factory<LichessApi> {
  private final Provider<Context> contextProvider;

  private final Provider<LichessInterceptor> lichessInterceptorProvider;

  private final Provider<Moshi> moshiProvider;

  public LichessModule_ProvideLichessClientFactory(Provider<Context> contextProvider,
      Provider<LichessInterceptor> lichessInterceptorProvider, Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.lichessInterceptorProvider = lichessInterceptorProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LichessApi get() {
    // The module method runs again on every get(), because this factory keeps no cached client.
    return provideLichessClient(contextProvider.get(), lichessInterceptorProvider.get(), moshiProvider.get());
  }

  public static LichessModule_ProvideLichessClientFactory create(
      Provider<Context> contextProvider, Provider<LichessInterceptor> lichessInterceptorProvider,
      Provider<Moshi> moshiProvider) {
    return new LichessModule_ProvideLichessClientFactory(contextProvider, lichessInterceptorProvider, moshiProvider);
  }

  public static LichessApi provideLichessClient(Context context,
      LichessInterceptor lichessInterceptor, Moshi moshi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands back a null LichessApi.
    return Preconditions.checkNotNullFromProvides(LichessModule.INSTANCE.provideLichessClient(context, lichessInterceptor, moshi));
  }
}
