/*
 * Fills LoginActivity's fields from three Dagger providers. For the analytics manager and the BLE
 * board repository, injectMembers reuses the static setters of other classes' injectors. It then
 * sets the sign-in client with its own setter, so the only field written here is
 * googleSignInClient. The constructor and create capture the providers, and each provider is read
 * on every injection rather than once.
 */
package com.ralraria.chessup.ui.login;

import com.zenlavia.chessup.ble.BleBoardRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity_MembersInjector;
import com.ralraria.chessup.ui.BaseActivity_MembersInjector;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<BleBoardRepository> bleBoardRepositoryProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  public LoginActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bleBoardRepositoryProvider = bleBoardRepositoryProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BleBoardRepository> bleBoardRepositoryProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    return new LoginActivity_MembersInjector(analyticsManagerProvider, bleBoardRepositoryProvider, googleSignInClientProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The analytics and board fields are set through setters that accept a LoginActivity as their
    // target, so that logic is not repeated here. Both are set before the sign-in client.
    BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectBleBoardRepository(instance, bleBoardRepositoryProvider.get());
    injectGoogleSignInClient(instance, googleSignInClientProvider.get());
  }

  /**
   * Writes the field directly, so googleSignInClient must stay visible to this package. It can be
   * called alone with a prepared client.
   */
  public static void injectGoogleSignInClient(LoginActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }
}
