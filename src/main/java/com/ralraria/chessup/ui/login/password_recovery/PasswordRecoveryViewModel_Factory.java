/*
 * Builds PasswordRecoveryViewModel for Dagger. The constructor or create captures one provider for
 * the login repository and one for the analytics manager. On every call, get() asks each provider
 * for a value and hands both to newInstance, which passes them to the view model's constructor
 * with the repository first.
 */
package com.ralraria.chessup.ui.login.password_recovery;

import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.data.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordRecoveryViewModel_Factory implements Factory<PasswordRecoveryViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PasswordRecoveryViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PasswordRecoveryViewModel get() {
    // The providers are read in argument order, repository first and then analytics. Each new view
    // model receives whatever the providers return at that moment.
    return newInstance(loginRepositoryProvider.get(), analyticsManagerProvider.get());
  }

  public static PasswordRecoveryViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PasswordRecoveryViewModel_Factory(loginRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand, bypassing the providers.
   */
  public static PasswordRecoveryViewModel newInstance(LoginRepository loginRepository,
      AnalyticsManager analyticsManager) {
    return new PasswordRecoveryViewModel(loginRepository, analyticsManager);
  }
}
