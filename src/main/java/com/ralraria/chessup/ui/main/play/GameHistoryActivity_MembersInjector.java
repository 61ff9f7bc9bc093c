/*
 * Fills a GameHistoryActivity's analyticsManager field from a Provider. create only wraps the
 * provider. Each injectMembers call resolves the provider once and assigns the result through the
 * static injectAnalyticsManager.
 */
package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameHistoryActivity_MembersInjector implements MembersInjector<GameHistoryActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GameHistoryActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<GameHistoryActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GameHistoryActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(GameHistoryActivity instance) {
    // The provider is resolved on every injection, so sharing one manager across activities
    // depends on its scoping.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  // Static and provider-free, so code that already holds a manager can set the field without this
  // injector.
  public static void injectAnalyticsManager(GameHistoryActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
