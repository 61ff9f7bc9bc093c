/*
 * Builds LichessRemoteGameRepository objects for Dagger from three providers: an API client, a
 * LichessRepository and a release logger. The constructor and create() only store the providers.
 * get() pulls one value from each provider and passes them to newInstance(), which calls the
 * repository constructor. Each get() call makes a new repository, and whether its dependencies are
 * shared depends on how the providers are bound.
 */
package com.ralraria.chessup.lichess;

import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.lichess.data.LichessApi;
import com.ralraria.chessup.lichess.data.LichessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LichessRemoteGameRepository_Factory implements Factory<LichessRemoteGameRepository> {
  private final Provider<LichessApi> lichessApiProvider;

  private final Provider<LichessRepository> lichessRepositoryProvider;

  private final Provider<ReleaseLoggingRepository> releaseLoggerProvider;

  public LichessRemoteGameRepository_Factory(Provider<LichessApi> lichessApiProvider,
      Provider<LichessRepository> lichessRepositoryProvider,
      Provider<ReleaseLoggingRepository> releaseLoggerProvider) {
    this.lichessApiProvider = lichessApiProvider;
    this.lichessRepositoryProvider = lichessRepositoryProvider;
    this.releaseLoggerProvider = releaseLoggerProvider;
  }

  @Override
  public LichessRemoteGameRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order:
    // API, then repository, then logger.
    return newInstance(lichessApiProvider.get(), lichessRepositoryProvider.get(), releaseLoggerProvider.get());
  }

  public static LichessRemoteGameRepository_Factory create(
      Provider<LichessApi> lichessApiProvider, Provider<LichessRepository> lichessRepositoryProvider,
      Provider<ReleaseLoggingRepository> releaseLoggerProvider) {
    return new LichessRemoteGameRepository_Factory(lichessApiProvider, lichessRepositoryProvider, releaseLoggerProvider);
  }

  public static LichessRemoteGameRepository newInstance(LichessApi lichessApi,
      LichessRepository lichessRepository, ReleaseLoggingRepository releaseLogger) {
    return new LichessRemoteGameRepository(lichessApi, lichessRepository, releaseLogger);
  }
}
