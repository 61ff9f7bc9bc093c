/*
 * Fills a BoardGameHistoryActivity's analyticsManager field from a Provider. create only wraps the
 * provider. Each injectMembers call asks the provider for an instance and passes it to the static
 * injectAnalyticsManager, which does the plain field assignment.
 */
package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoardGameHistoryActivity_MembersInjector implements MembersInjector<BoardGameHistoryActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BoardGameHistoryActivity_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BoardGameHistoryActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BoardGameHistoryActivity_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BoardGameHistoryActivity instance) {
    // The provider is resolved on every injection, so whether two activities share one manager
    // depends on the provider's scoping, not on this class.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  // Static and provider-free, so a caller that already holds a manager can set the field directly.
  public static void injectAnalyticsManager(BoardGameHistoryActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
