/*
 * Fills the injected fields of a BaseActivity from two providers. The analytics manager is
 * assigned through the injector of BaseRemoteRequestsActivity, which Hilt_BaseActivity extends.
 * The BLE board repository is written directly to BaseActivity's own field.
 */
package com.ralraria.chessup.ui;

import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider) {
    return new BaseActivity_MembersInjector(analyticsManagerProvider, bleBoardRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Analytics is set before the board repository. Both providers are queried on every
    // injectMembers call, so injecting the same activity twice fetches both values again.
    BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectBleBoardRepository(instance, bleBoardRepositoryProvider.get());
  }

  /**
   * Static so the field can be set without building this injector. It is a plain field write with
   * no null check.
   */
  public static void injectBleBoardRepository(BaseActivity instance,
      BleBoardRepository bleBoardRepository) {
    instance.bleBoardRepository = bleBoardRepository;
  }
}
