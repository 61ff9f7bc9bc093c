/*
 * Provides the LichessExplorerService for Dagger. get() resolves an Android Context and a Moshi
 * instance and passes both to GameHistoryInternalModule.provideLichessExplorer. The static provide
 * method can be called directly with values that are already resolved, and it requires a non-null
 * result.
 */
package com.ralraria.chessup.game.history.di;

import android.content.Context;

import com.ralraria.chessup.game.history.network.LichessExplorerService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameHistoryInternalModule_ProvideLichessExplorerFactory implements Factory<LichessExplorerService> {
  private final GameHistoryInternalModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public GameHistoryInternalModule_ProvideLichessExplorerFactory(GameHistoryInternalModule module,
      Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LichessExplorerService get() {
    // The Context is resolved before Moshi, and both are requested again on every get(); this
    // factory caches no service.
    return provideLichessExplorer(module, contextProvider.get(), moshiProvider.get());
  }

  public static GameHistoryInternalModule_ProvideLichessExplorerFactory create(
      GameHistoryInternalModule module, Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new GameHistoryInternalModule_ProvideLichessExplorerFactory(module, contextProvider, moshiProvider);
  }

  public static LichessExplorerService provideLichessExplorer(GameHistoryInternalModule module,
      Context context, Moshi moshi) {
    // A null service from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideLichessExplorer(context, moshi));
  }
}
