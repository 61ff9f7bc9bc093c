/*
 * Builds BoardGamesViewModel instances from five dependencies held as Providers. The constructor
 * and create only store the providers, and nothing is resolved until get() runs. get() calls each
 * provider once, in constructor order, and hands the results to newInstance. newInstance is the
 * only place that calls the view model's constructor, so a change to that constructor's parameters
 * has to be matched in newInstance, get(), the constructor here and create.
 */
package com.ralraria.chessup.ui.main.play;

import android.content.SharedPreferences;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.game.history.GameHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoardGamesViewModel_Factory implements Factory<BoardGamesViewModel> {
  // Providers are stored instead of instances, so resolving each dependency waits until a view
  // model is actually requested.
  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<GameHistoryRepository> gameHistoryRepositoryProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  private final Provider<ECORepository> ecoRepositoryProvider;

  // Whichever SharedPreferences binding the component supplies is passed through unchanged; this
  // factory does not choose a preferences file.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BoardGamesViewModel_Factory(Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
    this.ecoRepositoryProvider = ecoRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BoardGamesViewModel get() {
    // Each call constructs a new view model and resolves all five providers again, because the
    // factory keeps no cache of its own.
    return newInstance(bleBoardRepositoryProvider.get(), gameHistoryRepositoryProvider.get(), bleBoardInfoRepositoryProvider.get(), ecoRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  // Static shortcut that gives the same result as calling the constructor with these providers.
  public static BoardGamesViewModel_Factory create(
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider,
      Provider<ECORepository> ecoRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BoardGamesViewModel_Factory(bleBoardRepositoryProvider, gameHistoryRepositoryProvider, bleBoardInfoRepositoryProvider, ecoRepositoryProvider, sharedPreferencesProvider);
  }

  // Lets a caller build the view model from ready instances without any Provider, with arguments
  // in the same order the view model constructor expects.
  public static BoardGamesViewModel newInstance(BleBoardRepository bleBoardRepository,
      GameHistoryRepository gameHistoryRepository, BleBoardInfoRepository bleBoardInfoRepository,
      ECORepository ecoRepository, SharedPreferences sharedPreferences) {
    return new BoardGamesViewModel(bleBoardRepository, gameHistoryRepository, bleBoardInfoRepository, ecoRepository, sharedPreferences);
  }
}
