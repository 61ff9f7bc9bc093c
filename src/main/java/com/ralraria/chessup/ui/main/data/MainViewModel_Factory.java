/*
 * Builds MainViewModel instances for Dagger from nine javax.inject providers, one for each
 * constructor parameter of MainViewModel. The constructor or the static create only stores the
 * providers. Each get call resolves every provider once, in declaration order, and passes the
 * values to newInstance, which calls the MainViewModel constructor directly. Apart from the
 * providers themselves, no state is kept between calls.
 */
package com.ralraria.chessup.ui.main.data;

import android.content.Context;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.data.LoginRepository;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Supplies the Context that is passed first to the view model. Which Context it yields is
   * decided by whatever builds this factory, not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<GameHistoryRepository> gameHistoryRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ECORepository> ecoRepositoryProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    // The assignments do no null checks, so a null provider surfaces as a NullPointerException
    // only when get is first called.
    this.contextProvider = contextProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ecoRepositoryProvider = ecoRepositoryProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // All nine providers are called on every get, even while an earlier view model is still alive,
    // so each call yields a fresh MainViewModel. Whether dependencies are shared depends only on
    // each provider's scope. The argument order follows the field declarations and the newInstance
    // signature.
    return newInstance(contextProvider.get(), loginRepositoryProvider.get(), chessUpRepositoryProvider.get(), contentfulRepositoryProvider.get(), gameHistoryRepositoryProvider.get(), analyticsManagerProvider.get(), ecoRepositoryProvider.get(), bleBoardRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    return new MainViewModel_Factory(contextProvider, loginRepositoryProvider, chessUpRepositoryProvider, contentfulRepositoryProvider, gameHistoryRepositoryProvider, analyticsManagerProvider, ecoRepositoryProvider, bleBoardRepositoryProvider, bleBoardInfoRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies. It performs no
   * validation of its own before calling the constructor.
   */
  public static MainViewModel newInstance(Context context, LoginRepository loginRepository,
      ChessUpRepository chessUpRepository, ContentfulRepository contentfulRepository,
      GameHistoryRepository gameHistoryRepository, AnalyticsManager analyticsManager,
      ECORepository ecoRepository, BleBoardRepository bleBoardRepository,
      BleBoardInfoRepository bleBoardInfoRepository) {
    return new MainViewModel(context, loginRepository, chessUpRepository, contentfulRepository, gameHistoryRepository, analyticsManager, ecoRepository, bleBoardRepository, bleBoardInfoRepository);
  }
}
