/*
 * Adapts ReleaseLoggingModule.provideGameHistoryRepository into a Dagger Factory that yields a
 * ReleaseLoggingRepository. It stores the module and a ReleaseLogDao provider. On each get() it
 * resolves the DAO and passes it to the module method.
 */
package com.ralraria.chessup.common.di;

import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.database.room.ReleaseLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Although the method name mentions game history, the type produced is ReleaseLoggingRepository.
 */
public final class ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory implements Factory<ReleaseLoggingRepository> {
  private final ReleaseLoggingModule module;

  private final Provider<ReleaseLogDao> releaseLogDaoProvider;

  public ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory(ReleaseLoggingModule module,
      Provider<ReleaseLogDao> releaseLogDaoProvider) {
    this.module = module;
    this.releaseLogDaoProvider = releaseLogDaoProvider;
  }

  @Override
  public ReleaseLoggingRepository get() {
    // The DAO provider is resolved on every call before the module is asked for the repository.
    return provideGameHistoryRepository(module, releaseLogDaoProvider.get());
  }

  public static ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory create(
      ReleaseLoggingModule module, Provider<ReleaseLogDao> releaseLogDaoProvider) {
    return new ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory(module, releaseLogDaoProvider);
  }

  /**
   * Delegates to the module and throws if it returns null, so callers never receive a null
   * repository from this path.
   */
  public static ReleaseLoggingRepository provideGameHistoryRepository(ReleaseLoggingModule instance,
      ReleaseLogDao releaseLogDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideGameHistoryRepository(releaseLogDao));
  }
}
