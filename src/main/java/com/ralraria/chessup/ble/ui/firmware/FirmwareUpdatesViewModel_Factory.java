/*
 * Builds FirmwareUpdatesViewModel instances for Dagger from five providers: an analytics manager,
 * two BLE repositories, a firmware data repository and SharedPreferences. The factory stores the
 * providers when it is built. On each get() it resolves every provider and passes the results, in
 * a fixed order, to the view model's constructor through newInstance. It holds no other state.
 */
package com.ralraria.chessup.ble.ui.firmware;

import android.content.SharedPreferences;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.database.FirmwareDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareUpdatesViewModel_Factory implements Factory<FirmwareUpdatesViewModel> {
  /**
   * Provider fields are kept, not resolved values, so each get() asks every provider afresh;
   * whether that yields shared or new dependencies depends on how those providers are bound.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider;

  private final Provider<FirmwareDataRepository> firmwareDataRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The constructor only stores the providers; none is resolved until get() runs.
   */
  public FirmwareUpdatesViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider,
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleFirmwareUpdateRepositoryProvider = bleFirmwareUpdateRepositoryProvider;
    this.firmwareDataRepositoryProvider = firmwareDataRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FirmwareUpdatesViewModel get() {
    // Each call builds a new view model. The providers are read in constructor order: analytics,
    // firmware update repository, firmware data repository, board info repository, then
    // preferences. Reordering the arguments here or in newInstance would break the call if the
    // constructor changes.
    return newInstance(analyticsManagerProvider.get(), bleFirmwareUpdateRepositoryProvider.get(), firmwareDataRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * A static entry point that is equivalent to calling the constructor, so callers can build the
   * factory from a set of providers without using new.
   */
  public static FirmwareUpdatesViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleFirmwareUpdateRepository> bleFirmwareUpdateRepositoryProvider,
      Provider<FirmwareDataRepository> firmwareDataRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FirmwareUpdatesViewModel_Factory(analyticsManagerProvider, bleFirmwareUpdateRepositoryProvider, firmwareDataRepositoryProvider, bleBoardInfoRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Builds a view model directly from already resolved dependencies, with no providers involved.
   */
  public static FirmwareUpdatesViewModel newInstance(AnalyticsManager analyticsManager,
      BleFirmwareUpdateRepository bleFirmwareUpdateRepository,
      FirmwareDataRepository firmwareDataRepository,
      BleBoardInfoRepository bleBoardInfoRepository, SharedPreferences sharedPreferences) {
    return new FirmwareUpdatesViewModel(analyticsManager, bleFirmwareUpdateRepository, firmwareDataRepository, bleBoardInfoRepository, sharedPreferences);
  }
}
