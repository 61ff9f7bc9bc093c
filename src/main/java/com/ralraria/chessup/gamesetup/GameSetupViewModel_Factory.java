/*
 * Builds GameSetupViewModel instances for Dagger from ten dependencies. The factory holds one
 * Provider per dependency and reads all of them each time get() runs. It passes their current
 * values, in a fixed order, to newInstance(), and newInstance() is where this class calls the
 * view-model constructor. create() only wraps the providers, so nothing is resolved until get().
 * Whether a dependency is fresh or shared across calls is decided by how its provider was bound,
 * not by this class.
 */
package com.ralraria.chessup.gamesetup;

import android.content.SharedPreferences;

import com.rendaza.chessup.network.ChessupConnectivityManager;
import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.lichess.data.LichessRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSetupViewModel_Factory implements Factory<GameSetupViewModel> {
  /**
   * Providers are kept instead of resolved objects, so the factory can exist before any dependency
   * is built, and every get() asks each provider again.
   */
  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  private final Provider<LichessRepository> lichessRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ECORepository> ecoRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Only stores the references; no provider is called here, so building the factory has no effect
   * on the dependencies themselves.
   */
  public GameSetupViewModel_Factory(Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ECORepository> ecoRepositoryProvider, Provider<ResourceProvider> resourceProvider) {
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
    this.lichessRepositoryProvider = lichessRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.chessupConnectivityManagerProvider = chessupConnectivityManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ecoRepositoryProvider = ecoRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are called in field order. If one
   * of them throws, the view model is not constructed and the providers after it are never asked.
   */
  @Override
  public GameSetupViewModel get() {
    return newInstance(gameSetupRepositoryProvider.get(), chessUpRepositoryProvider.get(), lichessRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get(), contentfulRepositoryProvider.get(), chessupConnectivityManagerProvider.get(), sharedPreferencesProvider.get(), analyticsManagerProvider.get(), ecoRepositoryProvider.get(), resourceProvider.get());
  }

  /**
   * Lets the dependency graph obtain the factory without calling the constructor directly. The
   * result resolves nothing until its get() runs.
   */
  public static GameSetupViewModel_Factory create(
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ECORepository> ecoRepositoryProvider, Provider<ResourceProvider> resourceProvider) {
    return new GameSetupViewModel_Factory(gameSetupRepositoryProvider, chessUpRepositoryProvider, lichessRepositoryProvider, bleBoardInfoRepositoryProvider, contentfulRepositoryProvider, chessupConnectivityManagerProvider, sharedPreferencesProvider, analyticsManagerProvider, ecoRepositoryProvider, resourceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller that holds instances can build the
   * view model without any providers. The argument order follows the GameSetupViewModel
   * constructor.
   */
  public static GameSetupViewModel newInstance(GameSetupRepository gameSetupRepository,
      ChessUpRepository chessUpRepository, LichessRepository lichessRepository,
      BleBoardInfoRepository bleBoardInfoRepository, ContentfulRepository contentfulRepository,
      ChessupConnectivityManager chessupConnectivityManager,
      SharedPreferences sharedPreferences, AnalyticsManager analyticsManager,
      ECORepository ecoRepository, ResourceProvider resourceProvider) {
    return new GameSetupViewModel(gameSetupRepository, chessUpRepository, lichessRepository, bleBoardInfoRepository, contentfulRepository, chessupConnectivityManager, sharedPreferences, analyticsManager, ecoRepository, resourceProvider);
  }
}
