/*
 * Injects a PlayFragment's four fields from Providers. The analytics manager goes through the base
 * fragment's injector, and the board-info repository, content repository and connectivity manager
 * are set by this class's own static methods. Each injectMembers call resolves every provider
 * once, in the order the fields are declared. Because each static inject method is a plain
 * assignment, a caller can set any single field without the other providers.
 */
package com.ralraria.chessup.ui.main.play;

import com.rendaza.chessup.network.ChessupConnectivityManager;
import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayFragment_MembersInjector implements MembersInjector<PlayFragment> {
  // The four providers are kept unresolved until injectMembers runs, so creating the injector does
  // not build any dependency.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider;

  public PlayFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.chessupConnectivityManagerProvider = chessupConnectivityManagerProvider;
  }

  public static MembersInjector<PlayFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessupConnectivityManager> chessupConnectivityManagerProvider) {
    return new PlayFragment_MembersInjector(analyticsManagerProvider, bleBoardInfoRepositoryProvider, contentfulRepositoryProvider, chessupConnectivityManagerProvider);
  }

  @Override
  public void injectMembers(PlayFragment instance) {
    // The base-class field is set first through the shared base injector, so its assignment logic
    // lives in one place.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // The remaining three fields do not depend on each other, and each is assigned straight from
    // its provider's current result.
    injectBleBoardInfoRepository(instance, bleBoardInfoRepositoryProvider.get());
    injectContentfulRepository(instance, contentfulRepositoryProvider.get());
    injectChessupConnectivityManager(instance, chessupConnectivityManagerProvider.get());
  }

  // Direct assignment with no null check, so a null argument leaves the field null.
  public static void injectBleBoardInfoRepository(PlayFragment instance,
      BleBoardInfoRepository bleBoardInfoRepository) {
    instance.bleBoardInfoRepository = bleBoardInfoRepository;
  }

  // Plain field write used by injectMembers and callable on its own with an existing repository.
  public static void injectContentfulRepository(PlayFragment instance,
      ContentfulRepository contentfulRepository) {
    instance.contentfulRepository = contentfulRepository;
  }

  // Plain field write for the connectivity manager, with no other side effects.
  public static void injectChessupConnectivityManager(PlayFragment instance,
      ChessupConnectivityManager chessupConnectivityManager) {
    instance.chessupConnectivityManager = chessupConnectivityManager;
  }
}
