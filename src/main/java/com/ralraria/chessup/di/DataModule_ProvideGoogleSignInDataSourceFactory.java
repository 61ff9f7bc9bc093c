/*
 * Supplies a GoogleSignInDataSource by feeding a GoogleSignInClient, a UserService and a
 * LoginDataSource into DataModule.provideGoogleSignInDataSource. The GoogleSignInClient dependency
 * is itself the product of a module method, provideGoogleClient, so resolving it here may trigger
 * that other factory first. The static entry point lets callers that already hold all three
 * objects skip the providers.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.data.GoogleSignInDataSource;
import com.ralraria.chessup.data.LoginDataSource;
import com.ralraria.chessup.data.services.UserService;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGoogleSignInDataSourceFactory implements Factory<GoogleSignInDataSource> {
  private final DataModule module;

  /**
   * Resolving this provider builds or fetches the sign-in client, which in turn needs a Context;
   * its cost is paid each time get() runs unless the provider caches it.
   */
  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<LoginDataSource> loginDataSourceProvider;

  public DataModule_ProvideGoogleSignInDataSourceFactory(DataModule module,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<UserService> userServiceProvider,
      Provider<LoginDataSource> loginDataSourceProvider) {
    this.module = module;
    this.googleSignInClientProvider = googleSignInClientProvider;
    this.userServiceProvider = userServiceProvider;
    this.loginDataSourceProvider = loginDataSourceProvider;
  }

  @Override
  public GoogleSignInDataSource get() {
    // Arguments are evaluated left to right: the sign-in client first, then the user service, then
    // the login data source. A provider that throws stops the later ones from being resolved.
    return provideGoogleSignInDataSource(module, googleSignInClientProvider.get(), userServiceProvider.get(), loginDataSourceProvider.get());
  }

  public static DataModule_ProvideGoogleSignInDataSourceFactory create(DataModule module,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<UserService> userServiceProvider,
      Provider<LoginDataSource> loginDataSourceProvider) {
    return new DataModule_ProvideGoogleSignInDataSourceFactory(module, googleSignInClientProvider, userServiceProvider, loginDataSourceProvider);
  }

  public static GoogleSignInDataSource provideGoogleSignInDataSource(DataModule instance,
      GoogleSignInClient googleSignInClient, UserService userService,
      LoginDataSource loginDataSource) {
    // A null data source from the module ends here as a NullPointerException, so callers can rely
    // on a non-null result.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInDataSource(googleSignInClient, userService, loginDataSource));
  }
}
