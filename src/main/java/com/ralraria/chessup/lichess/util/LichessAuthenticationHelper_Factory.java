/*
 * Builds LichessAuthenticationHelper objects for Dagger from SharedPreferences, an
 * AnalyticsManager, an Android Context and a ContentfulRepository. The constructor and create()
 * only store the four providers. get() resolves each provider and passes the values to
 * newInstance(), which calls the helper constructor. The interceptor, repository and login view
 * model factories each receive this helper through a Provider.
 */
package com.ralraria.chessup.lichess.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.database.ContentfulRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LichessAuthenticationHelper_Factory implements Factory<LichessAuthenticationHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  public LichessAuthenticationHelper_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
  }

  @Override
  public LichessAuthenticationHelper get() {
    // Arguments are resolved left to right: preferences, analytics, context, then the Contentful
    // repository. Each call builds a new helper.
    return newInstance(sharedPreferencesProvider.get(), analyticsManagerProvider.get(), contextProvider.get(), contentfulRepositoryProvider.get());
  }

  public static LichessAuthenticationHelper_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider) {
    return new LichessAuthenticationHelper_Factory(sharedPreferencesProvider, analyticsManagerProvider, contextProvider, contentfulRepositoryProvider);
  }

  /**
   * Takes values that are already built, so a helper can be constructed without any Provider.
   */
  public static LichessAuthenticationHelper newInstance(SharedPreferences sharedPreferences,
      AnalyticsManager analyticsManager, Context context,
      ContentfulRepository contentfulRepository) {
    return new LichessAuthenticationHelper(sharedPreferences, analyticsManager, context, contentfulRepository);
  }
}
