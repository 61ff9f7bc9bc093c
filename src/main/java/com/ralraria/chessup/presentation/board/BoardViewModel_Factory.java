/*
 * Supplies BoardViewModel instances to Dagger from fifteen dependencies. They are the chess
 * engine, the Stockfish conversion use case and repository, the BLE board, board info and testing
 * repositories, game setup, resources, incomplete games, game history, shared preferences, release
 * logging, ECO data, analytics and an Android Context. The constructor only stores one Provider
 * per dependency. get() calls every provider in a fixed order and hands the results to
 * newInstance, which runs the BoardViewModel constructor. create is the static way to build the
 * factory from the same providers.
 */
package com.ralraria.chessup.presentation.board;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository;
import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.domain.ChessEngine;
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository;
import com.ralraria.chessup.stockfish.StockfishRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardViewModel_Factory implements Factory<BoardViewModel> {
  /**
   * Each field holds a Provider rather than a resolved object, so a dependency is looked up only
   * when a view model is being built. Whether the provider returns a shared or a fresh object
   * depends on how the dependency is bound.
   */
  private final Provider<ChessEngine> engineProvider;

  private final Provider<StockfishToChessUpSuggestionConversionUseCase> stockfishToChessUpSuggestionConversionUseCaseProvider;

  private final Provider<StockfishRepository> stockfishRepositoryProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  /**
   * The name differs from the other fields, but this is still a Provider<ResourceProvider>; get()
   * calls it once to obtain the ResourceProvider.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<BleBoardTestingRepository> bleBoardTestingRepositoryProvider;

  private final Provider<IncompleteGameRepository> incompleteGameRepositoryProvider;

  private final Provider<GameHistoryRepository> gameHistoryRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider;

  private final Provider<ECORepository> ecoRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The Context is passed through exactly as the supplying binding provides it; this factory does
   * not choose which Context that is.
   */
  private final Provider<Context> contextProvider;

  /**
   * The constructor only stores the providers and resolves nothing. Dependencies that are costly
   * to build are not touched until get(). The parameter order must stay in step with create and
   * with the get() call below.
   */
  public BoardViewModel_Factory(Provider<ChessEngine> engineProvider,
      Provider<StockfishToChessUpSuggestionConversionUseCase> stockfishToChessUpSuggestionConversionUseCaseProvider,
      Provider<StockfishRepository> stockfishRepositoryProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BleBoardTestingRepository> bleBoardTestingRepositoryProvider,
      Provider<IncompleteGameRepository> incompleteGameRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    this.engineProvider = engineProvider;
    this.stockfishToChessUpSuggestionConversionUseCaseProvider = stockfishToChessUpSuggestionConversionUseCaseProvider;
    this.stockfishRepositoryProvider = stockfishRepositoryProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.bleBoardTestingRepositoryProvider = bleBoardTestingRepositoryProvider;
    this.incompleteGameRepositoryProvider = incompleteGameRepositoryProvider;
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.releaseLoggingRepositoryProvider = releaseLoggingRepositoryProvider;
    this.ecoRepositoryProvider = ecoRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoardViewModel get() {
    // The providers are called left to right in argument order, each once per call, so every get()
    // yields a new BoardViewModel. If any provider throws, the build stops before the constructor
    // runs, and providers to its right are never called.
    return newInstance(engineProvider.get(), stockfishToChessUpSuggestionConversionUseCaseProvider.get(), stockfishRepositoryProvider.get(), bleBoardRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get(), gameSetupRepositoryProvider.get(), resourceProvider.get(), bleBoardTestingRepositoryProvider.get(), incompleteGameRepositoryProvider.get(), gameHistoryRepositoryProvider.get(), sharedPreferencesProvider.get(), releaseLoggingRepositoryProvider.get(), ecoRepositoryProvider.get(), analyticsManagerProvider.get(), contextProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and returns a new factory on each
   * call; no instance is cached.
   */
  public static BoardViewModel_Factory create(Provider<ChessEngine> engineProvider,
      Provider<StockfishToChessUpSuggestionConversionUseCase> stockfishToChessUpSuggestionConversionUseCaseProvider,
      Provider<StockfishRepository> stockfishRepositoryProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BleBoardTestingRepository> bleBoardTestingRepositoryProvider,
      Provider<IncompleteGameRepository> incompleteGameRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    return new BoardViewModel_Factory(engineProvider, stockfishToChessUpSuggestionConversionUseCaseProvider, stockfishRepositoryProvider, bleBoardRepositoryProvider, bleBoardInfoRepositoryProvider, gameSetupRepositoryProvider, resourceProvider, bleBoardTestingRepositoryProvider, incompleteGameRepositoryProvider, gameHistoryRepositoryProvider, sharedPreferencesProvider, releaseLoggingRepositoryProvider, ecoRepositoryProvider, analyticsManagerProvider, contextProvider);
  }

  /**
   * Builds a BoardViewModel from dependencies that are already resolved, skipping the providers.
   * The arguments go to the constructor in the order listed, so changing that constructor's
   * parameter order means changing this call and the get() call above.
   */
  public static BoardViewModel newInstance(ChessEngine engine,
      StockfishToChessUpSuggestionConversionUseCase stockfishToChessUpConversionUseCase,
      StockfishRepository stockfishRepository, BleBoardRepository bleRepository,
      BleBoardInfoRepository bleBoardInfoRepository, GameSetupRepository gameSetupRepository,
      ResourceProvider resourceProvider, BleBoardTestingRepository bleBoardTestingRepository,
      IncompleteGameRepository incompleteGameRepository,
      GameHistoryRepository gameHistoryRepository, SharedPreferences sharedPreferences,
      ReleaseLoggingRepository releaseLoggingRepository, ECORepository ecoRepository,
      AnalyticsManager analyticsManager, Context context) {
    return new BoardViewModel(engine, stockfishToChessUpConversionUseCase, stockfishRepository, bleRepository, bleBoardInfoRepository, gameSetupRepository, resourceProvider, bleBoardTestingRepository, incompleteGameRepository, gameHistoryRepository, sharedPreferences, releaseLoggingRepository, ecoRepository, analyticsManager, context);
  }
}
