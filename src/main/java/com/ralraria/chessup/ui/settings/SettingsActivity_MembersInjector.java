/*
 * Fills SettingsActivity's injected fields from three providers: an analytics manager and two Ble
 * board repositories. injectMembers sets the analytics manager field through
 * BaseRemoteRequestsActivity's injector and the board repository field through BaseActivity's
 * injector. It sets the board info repository by assigning the field directly.
 */
package com.ralraria.chessup.ui.settings;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity_MembersInjector;
import com.ralraria.chessup.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  public SettingsActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    return new SettingsActivity_MembersInjector(analyticsManagerProvider, bleBoardRepositoryProvider, bleBoardInfoRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Base-class fields are set first, then the field declared on SettingsActivity. Each provider
    // is read once per call.
    BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectBleBoardRepository(instance, bleBoardRepositoryProvider.get());
    injectBleBoardInfoRepository(instance, bleBoardInfoRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so bleBoardInfoRepository must not be private in SettingsActivity.
   * Whatever value is passed, including null, is stored as given.
   */
  public static void injectBleBoardInfoRepository(SettingsActivity instance,
      BleBoardInfoRepository bleBoardInfoRepository) {
    instance.bleBoardInfoRepository = bleBoardInfoRepository;
  }
}
