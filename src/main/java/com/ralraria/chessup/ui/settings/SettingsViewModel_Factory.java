/*
 * Creates SettingsViewModel objects for Dagger from three providers: a login repository, an
 * analytics manager and a firmware update repository. get() resolves all three and defers to
 * newInstance, which calls the constructor, so every get() yields a new view model. create is a
 * static alias of the constructor.
 */
package com.ralraria.chessup.ui.settings;

import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.data.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider;

  public SettingsViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleFirmwareUpdateRepositoryProvider = bleFirmwareUpdateRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are read on every call rather than cached, so each view model gets whatever
    // the providers return at that moment, in constructor order.
    return newInstance(loginRepositoryProvider.get(), analyticsManagerProvider.get(), bleFirmwareUpdateRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider) {
    return new SettingsViewModel_Factory(loginRepositoryProvider, analyticsManagerProvider, bleFirmwareUpdateRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model without any
   * providers.
   */
  public static SettingsViewModel newInstance(LoginRepository loginRepository,
      AnalyticsManager analyticsManager,
      BleFirmwareUpdateRepository bleFirmwareUpdateRepository) {
    return new SettingsViewModel(loginRepository, analyticsManager, bleFirmwareUpdateRepository);
  }
}
