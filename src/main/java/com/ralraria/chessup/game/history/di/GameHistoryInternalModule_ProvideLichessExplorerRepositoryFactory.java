/*
 * Supplies a LichessExplorerRepository for Dagger by wrapping a LichessExplorerService that it
 * obtains from its Provider on each get(). The service type it takes is the one the
 * LichessExplorerService factory produces.
 */
package com.ralraria.chessup.game.history.di;

import com.ralraria.chessup.game.history.LichessExplorerRepository;
import com.ralraria.chessup.game.history.network.LichessExplorerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameHistoryInternalModule_ProvideLichessExplorerRepositoryFactory implements Factory<LichessExplorerRepository> {
  private final GameHistoryInternalModule module;

  /**
   * Held unresolved, so the service and anything it depends on are built only when a repository is
   * requested.
   */
  private final Provider<LichessExplorerService> lichessExplorerServiceProvider;

  public GameHistoryInternalModule_ProvideLichessExplorerRepositoryFactory(
      GameHistoryInternalModule module,
      Provider<LichessExplorerService> lichessExplorerServiceProvider) {
    this.module = module;
    this.lichessExplorerServiceProvider = lichessExplorerServiceProvider;
  }

  @Override
  public LichessExplorerRepository get() {
    // Each call returns whatever the module builds from the newly resolved service; this factory
    // keeps no instance of its own.
    return provideLichessExplorerRepository(module, lichessExplorerServiceProvider.get());
  }

  public static GameHistoryInternalModule_ProvideLichessExplorerRepositoryFactory create(
      GameHistoryInternalModule module,
      Provider<LichessExplorerService> lichessExplorerServiceProvider) {
    return new GameHistoryInternalModule_ProvideLichessExplorerRepositoryFactory(module, lichessExplorerServiceProvider);
  }

  public static LichessExplorerRepository provideLichessExplorerRepository(
      GameHistoryInternalModule module, LichessExplorerService lichessExplorerService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null
    // repository.
    return Preconditions.checkNotNullFromProvides(module.provideLichessExplorerRepository(lichessExplorerService));
  }
}
