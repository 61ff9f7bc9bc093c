/*
 * Fills the analyticsManager field of a BaseRemoteRequestsActivity. injectMembers takes an
 * AnalyticsManager from the stored Provider and passes it to the static injectAnalyticsManager,
 * which assigns the field.
 */
package com.ralraria.chessup.invites;

import com.ralraria.chessup.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRemoteRequestsActivity_MembersInjector implements MembersInjector<BaseRemoteRequestsActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseRemoteRequestsActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BaseRemoteRequestsActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseRemoteRequestsActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseRemoteRequestsActivity instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(BaseRemoteRequestsActivity instance,
      AnalyticsManager analyticsManager) {
    // The field is written directly rather than through a setter, so it must stay non-private and
    // visible from this package.
    instance.analyticsManager = analyticsManager;
  }
}
