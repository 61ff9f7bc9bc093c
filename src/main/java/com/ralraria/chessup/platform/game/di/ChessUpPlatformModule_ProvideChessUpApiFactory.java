/*
 * Supplies a ChessUpApi to the injection graph. Each get() fetches a Retrofit.Builder and a Moshi
 * from their providers and passes them to the module's provideChessUpApi. The static create builds
 * the factory, and the static provideChessUpApi calls the module without one.
 */
package com.ralraria.chessup.platform.game.di;

import com.ralraria.chessup.platform.game.api.ChessUpApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpPlatformModule_ProvideChessUpApiFactory implements Factory<ChessUpApi> {
  private final ChessUpPlatformModule module;

  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  public ChessUpPlatformModule_ProvideChessUpApiFactory(ChessUpPlatformModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ChessUpApi get() {
    // Both providers are read on every call, so whether callers share one ChessUpApi depends on
    // how this factory is scoped where it is used.
    return provideChessUpApi(module, retrofitProvider.get(), moshiProvider.get());
  }

  public static ChessUpPlatformModule_ProvideChessUpApiFactory create(
      ChessUpPlatformModule module, Provider<Retrofit.Builder> retrofitProvider,
      Provider<Moshi> moshiProvider) {
    return new ChessUpPlatformModule_ProvideChessUpApiFactory(module, retrofitProvider, moshiProvider);
  }

  public static ChessUpApi provideChessUpApi(ChessUpPlatformModule instance,
      Retrofit.Builder retrofitBuilder, Moshi moshi) {
    // checkNotNullFromProvides throws if the module method returns null, so a null ChessUpApi
    // never reaches a dependant. The builder comes first and Moshi second, matching the module's
    // parameter order.
    return Preconditions.checkNotNullFromProvides(instance.provideChessUpApi(retrofitBuilder, moshi));
  }
}
