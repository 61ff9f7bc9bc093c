/*
 * Supplies StockfishRepository from the singleton StockfishModule.INSTANCE. The factory has no
 * state, so create() always hands back one shared instance held in a holder class. Each get()
 * still calls the module method again, so any reuse of the repository is decided by the module.
 */
package com.ralraria.chessup.stockfish.di;

import com.ralraria.chessup.stockfish.StockfishRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockfishModule_ProvideStockfishRepositoryFactory implements Factory<StockfishRepository> {
  @Override
  public StockfishRepository get() {
    return provideStockfishRepository();
  }

  public static StockfishModule_ProvideStockfishRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StockfishRepository provideStockfishRepository() {
    return Preconditions.checkNotNullFromProvides(StockfishModule.INSTANCE.provideStockfishRepository());
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialization runs this once, on first access from create(), so concurrent
     * callers all receive the same factory object.
     */
    private static final StockfishModule_ProvideStockfishRepositoryFactory INSTANCE = new StockfishModule_ProvideStockfishRepositoryFactory();
  }
}
