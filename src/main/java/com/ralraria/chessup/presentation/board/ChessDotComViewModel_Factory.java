/*
 * Supplies ChessDotComViewModel instances to Dagger from ten dependencies. They are the chess
 * engine, the BLE board and board info repositories, game setup, Contentful content, release
 * logging, resources, shared preferences, game history and analytics. The constructor stores one
 * Provider per dependency. get() resolves them in a fixed order and passes them to newInstance,
 * which calls the ChessDotComViewModel constructor.
 */
package com.ralraria.chessup.presentation.board;

import android.content.SharedPreferences;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.domain.ChessEngine;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChessDotComViewModel_Factory implements Factory<ChessDotComViewModel> {
  /**
   * Providers are kept unresolved, so no dependency is created until a view model is requested.
   */
  private final Provider<ChessEngine> engineProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  /**
   * This dependency and the absence of the Stockfish, ECO and Context dependencies set this view
   * model's inputs apart from BoardViewModel's.
   */
  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GameHistoryRepository> gameHistoryRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The constructor only records the providers. Their order must match create and the get() call
   * below, since the arguments are passed by position.
   */
  public ChessDotComViewModel_Factory(Provider<ChessEngine> engineProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.engineProvider = engineProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.releaseLoggingRepositoryProvider = releaseLoggingRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ChessDotComViewModel get() {
    // Calls each provider once, left to right, so each get() returns a new ChessDotComViewModel.
    // If a provider throws, no view model is built and the remaining providers are not called.
    return newInstance(engineProvider.get(), bleBoardRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get(), gameSetupRepositoryProvider.get(), contentfulRepositoryProvider.get(), releaseLoggingRepositoryProvider.get(), resourceProvider.get(), sharedPreferencesProvider.get(), gameHistoryRepositoryProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, with the providers in constructor order.
   */
  public static ChessDotComViewModel_Factory create(Provider<ChessEngine> engineProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChessDotComViewModel_Factory(engineProvider, bleBoardRepositoryProvider, bleBoardInfoRepositoryProvider, gameSetupRepositoryProvider, contentfulRepositoryProvider, releaseLoggingRepositoryProvider, resourceProvider, sharedPreferencesProvider, gameHistoryRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies. Arguments go to the constructor in
   * the listed order, so any reordering there must also be made here and in get().
   */
  public static ChessDotComViewModel newInstance(ChessEngine engine,
      BleBoardRepository bleRepository, BleBoardInfoRepository bleBoardInfoRepository,
      GameSetupRepository gameSetupRepository, ContentfulRepository contentfulRepository,
      ReleaseLoggingRepository releaseLoggingRepository, ResourceProvider resourceProvider,
      SharedPreferences sharedPreferences, GameHistoryRepository gameHistoryRepository,
      AnalyticsManager analyticsManager) {
    return new ChessDotComViewModel(engine, bleRepository, bleBoardInfoRepository, gameSetupRepository, contentfulRepository, releaseLoggingRepository, resourceProvider, sharedPreferences, gameHistoryRepository, analyticsManager);
  }
}
