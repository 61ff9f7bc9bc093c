/*
 * Builds GameViewModel instances for the dependency graph. The factory holds three providers, and
 * each get() call pulls one value from every provider and passes them, in constructor order, to
 * newInstance. Nothing is cached here, so whether the repositories and analytics manager are
 * shared between view models depends on how the supplied providers are scoped.
 */
package com.ralraria.chessup.presentation.game;

import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModel_Factory implements Factory<GameViewModel> {
  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GameViewModel_Factory(Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GameViewModel get() {
    // Providers are resolved on every call, in the fixed order game setup, content, analytics; a
    // provider that throws aborts construction before any view model exists.
    return newInstance(gameSetupRepositoryProvider.get(), contentfulRepositoryProvider.get(), analyticsManagerProvider.get());
  }

  public static GameViewModel_Factory create(
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GameViewModel_Factory(gameSetupRepositoryProvider, contentfulRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Static entry point that skips providers, so a caller already holding the three dependencies
   * can build a view model directly.
   */
  public static GameViewModel newInstance(GameSetupRepository gameSetupRepository,
      ContentfulRepository contentfulRepository, AnalyticsManager analyticsManager) {
    return new GameViewModel(gameSetupRepository, contentfulRepository, analyticsManager);
  }
}
