/*
 * Builds LichessLoginViewModel objects for Dagger from an authentication helper provider and a
 * LichessRepository provider. create() stores the providers. get() resolves both and passes them
 * to newInstance(), which calls the view model constructor.
 */
package com.ralraria.chessup.lichess.presentation;

import com.ralraria.chessup.lichess.data.LichessRepository;
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LichessLoginViewModel_Factory implements Factory<LichessLoginViewModel> {
  private final Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider;

  private final Provider<LichessRepository> lichessRepositoryProvider;

  public LichessLoginViewModel_Factory(
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider,
      Provider<LichessRepository> lichessRepositoryProvider) {
    this.lichessAuthenticationHelperProvider = lichessAuthenticationHelperProvider;
    this.lichessRepositoryProvider = lichessRepositoryProvider;
  }

  @Override
  public LichessLoginViewModel get() {
    // Each call resolves the helper first, then the repository, and returns a new view model.
    // Whether two view models share a helper or repository depends on those bindings.
    return newInstance(lichessAuthenticationHelperProvider.get(), lichessRepositoryProvider.get());
  }

  public static LichessLoginViewModel_Factory create(
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider,
      Provider<LichessRepository> lichessRepositoryProvider) {
    return new LichessLoginViewModel_Factory(lichessAuthenticationHelperProvider, lichessRepositoryProvider);
  }

  /**
   * Takes dependencies that are already built, so a view model can be created without going
   * through any Provider.
   */
  public static LichessLoginViewModel newInstance(
      LichessAuthenticationHelper lichessAuthenticationHelper,
      LichessRepository lichessRepository) {
    return new LichessLoginViewModel(lichessAuthenticationHelper, lichessRepository);
  }
}
