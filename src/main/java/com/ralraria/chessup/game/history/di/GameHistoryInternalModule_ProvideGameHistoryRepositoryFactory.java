/*
 * Assembles a GameHistoryRepository for Dagger from six dependencies: the remote
 * GameHistoryService, four Room DAOs for history, failed uploads, board games and analysis, and
 * the release logging repository. Each dependency is kept as a Provider field and resolved only
 * inside get(), so creating the factory builds no database or network objects. get() hands the
 * resolved values to the static provideGameHistoryRepository, which delegates to
 * GameHistoryInternalModule and rejects a null result.
 */
package com.ralraria.chessup.game.history.di;

import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.database.room.AnalysisDao;
import com.ralraria.chessup.database.room.BoardGameDao;
import com.ralraria.chessup.database.room.FailedGameUploadDao;
import com.ralraria.chessup.database.room.GameHistoryDao;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.game.history.network.GameHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory implements Factory<GameHistoryRepository> {
  private final GameHistoryInternalModule module;

  private final Provider<GameHistoryService> gameHistoryServiceProvider;

  private final Provider<GameHistoryDao> gameHistoryDaoProvider;

  private final Provider<FailedGameUploadDao> failedGameUploadDaoProvider;

  private final Provider<BoardGameDao> boardGameDaoProvider;

  private final Provider<AnalysisDao> analysisDaoProvider;

  /**
   * The logging dependency is passed last to the module method.
   */
  private final Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider;

  /**
   * Only stores the references; no provider is resolved until get() runs.
   */
  public GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory(
      GameHistoryInternalModule module, Provider<GameHistoryService> gameHistoryServiceProvider,
      Provider<GameHistoryDao> gameHistoryDaoProvider,
      Provider<FailedGameUploadDao> failedGameUploadDaoProvider,
      Provider<BoardGameDao> boardGameDaoProvider, Provider<AnalysisDao> analysisDaoProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider) {
    this.module = module;
    this.gameHistoryServiceProvider = gameHistoryServiceProvider;
    this.gameHistoryDaoProvider = gameHistoryDaoProvider;
    this.failedGameUploadDaoProvider = failedGameUploadDaoProvider;
    this.boardGameDaoProvider = boardGameDaoProvider;
    this.analysisDaoProvider = analysisDaoProvider;
    this.releaseLoggingRepositoryProvider = releaseLoggingRepositoryProvider;
  }

  @Override
  public GameHistoryRepository get() {
    // Providers are resolved left to right: service, history DAO, failed-upload DAO, board game
    // DAO, analysis DAO, then logging repository. Every call resolves all six again, so whether
    // instances are shared depends on each provider's scoping.
    return provideGameHistoryRepository(module, gameHistoryServiceProvider.get(), gameHistoryDaoProvider.get(), failedGameUploadDaoProvider.get(), boardGameDaoProvider.get(), analysisDaoProvider.get(), releaseLoggingRepositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, so callers can build the factory through a static
   * method.
   */
  public static GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory create(
      GameHistoryInternalModule module, Provider<GameHistoryService> gameHistoryServiceProvider,
      Provider<GameHistoryDao> gameHistoryDaoProvider,
      Provider<FailedGameUploadDao> failedGameUploadDaoProvider,
      Provider<BoardGameDao> boardGameDaoProvider, Provider<AnalysisDao> analysisDaoProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider) {
    return new GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory(module, gameHistoryServiceProvider, gameHistoryDaoProvider, failedGameUploadDaoProvider, boardGameDaoProvider, analysisDaoProvider, releaseLoggingRepositoryProvider);
  }

  public static GameHistoryRepository provideGameHistoryRepository(
      GameHistoryInternalModule module, GameHistoryService gameHistoryService,
      GameHistoryDao gameHistoryDao, FailedGameUploadDao failedGameUploadDao,
      BoardGameDao boardGameDao, AnalysisDao analysisDao,
      ReleaseLoggingRepository releaseLoggingRepository) {
    // The module method does the actual construction; checkNotNullFromProvides throws
    // NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(module.provideGameHistoryRepository(gameHistoryService, gameHistoryDao, failedGameUploadDao, boardGameDao, analysisDao, releaseLoggingRepository));
  }
}
