/*
 * Creates the GameHistoryService network API for Dagger by handing a Retrofit.Builder to
 * GameHistoryInternalModule.provideGameHistoryService.
 */
package com.ralraria.chessup.game.history.di;

import com.ralraria.chessup.game.history.network.GameHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GameHistoryInternalModule_ProvideGameHistoryServiceFactory implements Factory<GameHistoryService> {
  private final GameHistoryInternalModule module;

  /**
   * Despite the field name, this provider yields a Retrofit.Builder rather than a built Retrofit
   * instance, and the module method receives that builder.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  public GameHistoryInternalModule_ProvideGameHistoryServiceFactory(
      GameHistoryInternalModule module, Provider<Retrofit.Builder> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameHistoryService get() {
    return provideGameHistoryService(module, retrofitProvider.get());
  }

  public static GameHistoryInternalModule_ProvideGameHistoryServiceFactory create(
      GameHistoryInternalModule module, Provider<Retrofit.Builder> retrofitProvider) {
    return new GameHistoryInternalModule_ProvideGameHistoryServiceFactory(module, retrofitProvider);
  }

  public static GameHistoryService provideGameHistoryService(GameHistoryInternalModule module,
      Retrofit.Builder retrofit) {
    // Throws NullPointerException when the module returns null, so a missing service fails at
    // injection time rather than on first use.
    return Preconditions.checkNotNullFromProvides(module.provideGameHistoryService(retrofit));
  }
}
