/*
 * Builds GeneralSettingsViewModel from four providers. get() resolves the settings repository,
 * LichessRepository, SharedPreferences and the analytics manager in that order, then passes them
 * to newInstance, which calls the constructor with the same argument order. The constructor and
 * create() only store the providers, so no dependency is resolved until get() is called.
 */
package com.ralraria.chessup.ui.general_settings;

import android.content.SharedPreferences;

import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.data.GeneralSettingsRepository;
import com.ralraria.chessup.lichess.data.LichessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralSettingsViewModel_Factory implements Factory<GeneralSettingsViewModel> {
  /**
   * Despite the generic name, this provider supplies the GeneralSettingsRepository, which is the
   * first constructor argument.
   */
  private final Provider<GeneralSettingsRepository> repositoryProvider;

  private final Provider<LichessRepository> lichessRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GeneralSettingsViewModel_Factory(Provider<GeneralSettingsRepository> repositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lichessRepositoryProvider = lichessRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GeneralSettingsViewModel get() {
    // Each call yields a new view model. The dependencies are fetched afresh each time, so whether
    // they are shared is decided by the providers' scopes, not here.
    return newInstance(repositoryProvider.get(), lichessRepositoryProvider.get(), sharedPreferencesProvider.get(), analyticsManagerProvider.get());
  }

  public static GeneralSettingsViewModel_Factory create(
      Provider<GeneralSettingsRepository> repositoryProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GeneralSettingsViewModel_Factory(repositoryProvider, lichessRepositoryProvider, sharedPreferencesProvider, analyticsManagerProvider);
  }

  /**
   * Argument order must match the GeneralSettingsViewModel constructor. Because all four
   * parameters have distinct types, a swapped order fails to compile instead of silently
   * miswiring.
   */
  public static GeneralSettingsViewModel newInstance(GeneralSettingsRepository repository,
      LichessRepository lichessRepository, SharedPreferences sharedPreferences,
      AnalyticsManager analyticsManager) {
    return new GeneralSettingsViewModel(repository, lichessRepository, sharedPreferences, analyticsManager);
  }
}
