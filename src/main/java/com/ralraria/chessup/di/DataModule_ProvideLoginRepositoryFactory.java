/*
 * Supplies the LoginRepository, which collects the plain, Google and Facebook login data sources,
 * the user database DAO, two network services, an access key chain and SharedPreferences. Eight
 * providers are held, and get() resolves all of them before a single call to
 * DataModule.provideLoginRepository. Several of these providers depend on one another: the Google
 * and Facebook sources also take a LoginDataSource and a UserService. So one get() here can walk a
 * large part of the object graph. The static method accepts already-built objects and applies the
 * same null check.
 */
package com.ralraria.chessup.di;

import android.content.SharedPreferences;

import com.ralraria.chessup.AccessKeyChain;
import com.ralraria.chessup.data.FacebookDataSource;
import com.ralraria.chessup.data.GoogleSignInDataSource;
import com.ralraria.chessup.data.LoginDataSource;
import com.ralraria.chessup.data.LoginRepository;
import com.ralraria.chessup.data.services.AuthenticationService;
import com.ralraria.chessup.data.services.GoogleSignTokenService;
import com.ralraria.chessup.database.room.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final DataModule module;

  /**
   * This provider's value also reaches the Google and Facebook data sources through their own
   * factories. Whether the repository and those sources share one LoginDataSource depends on how
   * this provider is scoped.
   */
  private final Provider<LoginDataSource> loginDataSourceProvider;

  private final Provider<GoogleSignInDataSource> googleDataSourceProvider;

  private final Provider<FacebookDataSource> facebookDataSourceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<GoogleSignTokenService> googleSigninServiceProvider;

  private final Provider<AccessKeyChain> accessKeyChainProvider;

  /**
   * These SharedPreferences come from whatever binding the graph maps to the SharedPreferences
   * type, such as the global preferences factory.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideLoginRepositoryFactory(DataModule module,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<GoogleSignInDataSource> googleDataSourceProvider,
      Provider<FacebookDataSource> facebookDataSourceProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<GoogleSignTokenService> googleSigninServiceProvider,
      Provider<AccessKeyChain> accessKeyChainProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.googleDataSourceProvider = googleDataSourceProvider;
    this.facebookDataSourceProvider = facebookDataSourceProvider;
    this.userDaoProvider = userDaoProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.googleSigninServiceProvider = googleSigninServiceProvider;
    this.accessKeyChainProvider = accessKeyChainProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginRepository get() {
    // The eight providers are resolved strictly left to right: the login, Google and Facebook data
    // sources, the DAO, the authentication service, the Google sign-in service, the key chain,
    // then the preferences. An exception in one stops the rest from being created.
    return provideLoginRepository(module, loginDataSourceProvider.get(), googleDataSourceProvider.get(), facebookDataSourceProvider.get(), userDaoProvider.get(), authenticationServiceProvider.get(), googleSigninServiceProvider.get(), accessKeyChainProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Stores the providers without resolving them, so nothing in the chain is built until get() is
   * called.
   */
  public static DataModule_ProvideLoginRepositoryFactory create(DataModule module,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<GoogleSignInDataSource> googleDataSourceProvider,
      Provider<FacebookDataSource> facebookDataSourceProvider,
      Provider<UserDao> userDaoProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<GoogleSignTokenService> googleSigninServiceProvider,
      Provider<AccessKeyChain> accessKeyChainProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideLoginRepositoryFactory(module, loginDataSourceProvider, googleDataSourceProvider, facebookDataSourceProvider, userDaoProvider, authenticationServiceProvider, googleSigninServiceProvider, accessKeyChainProvider, sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold every dependency build the repository directly, bypassing the
   * providers.
   */
  public static LoginRepository provideLoginRepository(DataModule instance,
      LoginDataSource loginDataSource, GoogleSignInDataSource googleDataSource,
      FacebookDataSource facebookDataSource, UserDao userDao,
      AuthenticationService authenticationService, GoogleSignTokenService googleSigninService,
      AccessKeyChain accessKeyChain, SharedPreferences sharedPreferences) {
    // A null repository from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(loginDataSource, googleDataSource, facebookDataSource, userDao, authenticationService, googleSigninService, accessKeyChain, sharedPreferences));
  }
}
