/*
 * Supplies StockfishToChessUpSuggestionConversionUseCase objects to Dagger; get() constructs a new
 * use case on each call and keeps none.
 */
package com.ralraria.chessup.domain;

import dagger.internal.Factory;

public final class StockfishToChessUpSuggestionConversionUseCase_Factory implements Factory<StockfishToChessUpSuggestionConversionUseCase> {
  @Override
  public StockfishToChessUpSuggestionConversionUseCase get() {
    return newInstance();
  }

  public static StockfishToChessUpSuggestionConversionUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StockfishToChessUpSuggestionConversionUseCase newInstance() {
    return new StockfishToChessUpSuggestionConversionUseCase();
  }

  /**
   * The holder class is initialized only on the first create() call, so the single factory
   * instance is built lazily and thread-safely by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final StockfishToChessUpSuggestionConversionUseCase_Factory INSTANCE = new StockfishToChessUpSuggestionConversionUseCase_Factory();
  }
}
