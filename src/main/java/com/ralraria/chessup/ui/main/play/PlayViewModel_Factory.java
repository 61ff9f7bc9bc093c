/*
 * Builds PlayViewModel instances from eight dependencies held as Providers: three use cases for
 * saving files, copying to the clipboard and making share intents, and five repositories. The
 * constructor and create only store the providers. get() resolves every provider once, in
 * declaration order, and forwards the results to newInstance, the only caller of the view model's
 * constructor. Adding, removing or reordering a view model constructor parameter therefore has to
 * be mirrored in the fields, the constructor, get(), create and newInstance.
 */
package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.data.LoginRepository;
import com.ralraria.chessup.data.use_case.CopyToClipboardUseCase;
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase;
import com.ralraria.chessup.data.use_case.SaveFileUseCase;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayViewModel_Factory implements Factory<PlayViewModel> {
  // Providers are stored rather than instances, so no use case or repository is created until
  // get() is called.
  private final Provider<SaveFileUseCase> saveFileUseCaseProvider;

  private final Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider;

  private final Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider;

  private final Provider<GameHistoryRepository> gameHistoryRepositoryProvider;

  private final Provider<GameSetupRepository> gameSetupRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  // Only stores the eight providers, with no null checks and no resolution; any failure in a
  // dependency shows up on the first get().
  public PlayViewModel_Factory(Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider,
      Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    this.saveFileUseCaseProvider = saveFileUseCaseProvider;
    this.copyToClipboardUseCaseProvider = copyToClipboardUseCaseProvider;
    this.createIntentForFileShareUseCaseProvider = createIntentForFileShareUseCaseProvider;
    this.gameHistoryRepositoryProvider = gameHistoryRepositoryProvider;
    this.gameSetupRepositoryProvider = gameSetupRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
  }

  @Override
  public PlayViewModel get() {
    // Each call builds a new view model and asks all eight providers again. The factory caches
    // nothing, so whether the same repository instance is reused depends on each provider's
    // scoping.
    return newInstance(saveFileUseCaseProvider.get(), copyToClipboardUseCaseProvider.get(), createIntentForFileShareUseCaseProvider.get(), gameHistoryRepositoryProvider.get(), gameSetupRepositoryProvider.get(), loginRepositoryProvider.get(), contentfulRepositoryProvider.get(), chessUpRepositoryProvider.get());
  }

  // Static equivalent of the constructor, taking the same eight providers in the same order.
  public static PlayViewModel_Factory create(Provider<SaveFileUseCase> saveFileUseCaseProvider,
      Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider,
      Provider<CreateIntentForFileShareUseCase> createIntentForFileShareUseCaseProvider,
      Provider<GameHistoryRepository> gameHistoryRepositoryProvider,
      Provider<GameSetupRepository> gameSetupRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider) {
    return new PlayViewModel_Factory(saveFileUseCaseProvider, copyToClipboardUseCaseProvider, createIntentForFileShareUseCaseProvider, gameHistoryRepositoryProvider, gameSetupRepositoryProvider, loginRepositoryProvider, contentfulRepositoryProvider, chessUpRepositoryProvider);
  }

  // Builds the view model from ready instances without Providers. The order here must match the
  // view model constructor, because each argument is passed straight through by position.
  public static PlayViewModel newInstance(SaveFileUseCase saveFileUseCase,
      CopyToClipboardUseCase copyToClipboardUseCase,
      CreateIntentForFileShareUseCase createIntentForFileShareUseCase,
      GameHistoryRepository gameHistoryRepository, GameSetupRepository gameSetupRepository,
      LoginRepository loginRepository, ContentfulRepository contentfulRepository,
      ChessUpRepository chessUpRepository) {
    // The only construction site for PlayViewModel in this factory, so get() and direct callers
    // produce identically wired view models.
    return new PlayViewModel(saveFileUseCase, copyToClipboardUseCase, createIntentForFileShareUseCase, gameHistoryRepository, gameSetupRepository, loginRepository, contentfulRepository, chessUpRepository);
  }
}
