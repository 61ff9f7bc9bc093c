/*
 * Builds ReleaseLoggerViewModel instances for Dagger from three providers: a file-saving use case,
 * a file-share intent use case and a release-logging repository. Each get call resolves all three
 * providers once and passes the values to newInstance, which calls the view model constructor.
 */
package com.ralraria.chessup.ui.main.data;

import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase;
import com.ralraria.chessup.data.use_case.SaveFileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseLoggerViewModel_Factory implements Factory<ReleaseLoggerViewModel> {
  private final Provider<SaveFileUseCase> saveFileUseCaseProvider;

  private final Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider;

  private final Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider;

  public ReleaseLoggerViewModel_Factory(Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider) {
    // The providers are stored as given, with no null checks, so a null provider only fails when
    // get calls it.
    this.saveFileUseCaseProvider = saveFileUseCaseProvider;
    this.createIntentForFileShareUseCaseProvider = createIntentForFileShareUseCaseProvider;
    this.releaseLoggingRepositoryProvider = releaseLoggingRepositoryProvider;
  }

  @Override
  public ReleaseLoggerViewModel get() {
    // Produces a new view model on each call. The providers decide whether the use cases and the
    // repository are shared.
    return newInstance(saveFileUseCaseProvider.get(), createIntentForFileShareUseCaseProvider.get(), releaseLoggingRepositoryProvider.get());
  }

  public static ReleaseLoggerViewModel_Factory create(
      Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider,
      Provider<ReleaseLoggingRepository> releaseLoggingRepositoryProvider) {
    return new ReleaseLoggerViewModel_Factory(saveFileUseCaseProvider, createIntentForFileShareUseCaseProvider, releaseLoggingRepositoryProvider);
  }

  /**
   * Used directly when the three dependencies are already at hand, bypassing the providers.
   */
  public static ReleaseLoggerViewModel newInstance(SaveFileUseCase saveFileUseCase,
      CreateIntentForFileShareUseCase createIntentForFileShareUseCase,
      ReleaseLoggingRepository releaseLoggingRepository) {
    return new ReleaseLoggerViewModel(saveFileUseCase, createIntentForFileShareUseCase, releaseLoggingRepository);
  }
}
