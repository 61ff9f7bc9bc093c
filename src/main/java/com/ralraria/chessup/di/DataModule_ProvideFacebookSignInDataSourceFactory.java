/*
 * Supplies a FacebookDataSource by combining a UserService, a LoginDataSource and an
 * AccessKeyChain through DataModule.provideFacebookSignInDataSource. get() resolves the three
 * providers in argument order: the user service, then the login data source, then the key chain.
 * It passes them with the held module to the static method, whose null check guards the result.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.AccessKeyChain;
import com.ralraria.chessup.data.FacebookDataSource;
import com.ralraria.chessup.data.LoginDataSource;
import com.ralraria.chessup.data.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideFacebookSignInDataSourceFactory implements Factory<FacebookDataSource> {
  private final DataModule module;

  private final Provider<UserService> userServiceProvider;

  /**
   * This is resolved inside get(), so each FacebookDataSource receives whatever LoginDataSource
   * the provider returns at that moment. Whether that object is shared with other consumers is
   * decided by the provider, not here.
   */
  private final Provider<LoginDataSource> loginDataSourceProvider;

  private final Provider<AccessKeyChain> accessKeyChainProvider;

  public DataModule_ProvideFacebookSignInDataSourceFactory(DataModule module,
      Provider<UserService> userServiceProvider,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<AccessKeyChain> accessKeyChainProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.accessKeyChainProvider = accessKeyChainProvider;
  }

  @Override
  public FacebookDataSource get() {
    return provideFacebookSignInDataSource(module, userServiceProvider.get(), loginDataSourceProvider.get(), accessKeyChainProvider.get());
  }

  public static DataModule_ProvideFacebookSignInDataSourceFactory create(DataModule module,
      Provider<UserService> userServiceProvider,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<AccessKeyChain> accessKeyChainProvider) {
    return new DataModule_ProvideFacebookSignInDataSourceFactory(module, userServiceProvider, loginDataSourceProvider, accessKeyChainProvider);
  }

  public static FacebookDataSource provideFacebookSignInDataSource(DataModule instance,
      UserService userService, LoginDataSource loginDataSource, AccessKeyChain accessKeyChain) {
    // The module's return value goes through checkNotNullFromProvides, which throws
    // NullPointerException on null rather than passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookSignInDataSource(userService, loginDataSource, accessKeyChain));
  }
}
