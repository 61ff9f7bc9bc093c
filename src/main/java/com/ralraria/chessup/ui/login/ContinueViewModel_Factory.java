/*
 * Builds ContinueViewModel instances for Dagger. get() pulls a LoginRepository from the captured
 * provider on each call and passes it to newInstance, which only calls the constructor.
 * newInstance can be used directly when a repository is already at hand.
 */
package com.ralraria.chessup.ui.login;

import com.ralraria.chessup.data.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContinueViewModel_Factory implements Factory<ContinueViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public ContinueViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public ContinueViewModel get() {
    return newInstance(loginRepositoryProvider.get());
  }

  public static ContinueViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new ContinueViewModel_Factory(loginRepositoryProvider);
  }

  public static ContinueViewModel newInstance(LoginRepository loginRepository) {
    return new ContinueViewModel(loginRepository);
  }
}
