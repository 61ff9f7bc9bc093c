/*
 * Builds LichessRepository objects for Dagger from four dependencies: the API client, the
 * authentication helper, SharedPreferences and a Moshi instance. create() and the constructor only
 * store the providers. get() resolves one value from each provider and hands them to
 * newInstance(), which calls the repository constructor directly.
 */
package com.ralraria.chessup.lichess.data;

import android.content.SharedPreferences;

import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LichessRepository_Factory implements Factory<LichessRepository> {
  private final Provider<LichessApi> apiProvider;

  private final Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public LichessRepository_Factory(Provider<LichessApi> apiProvider,
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    this.apiProvider = apiProvider;
    this.lichessAuthenticationHelperProvider = lichessAuthenticationHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LichessRepository get() {
    // The providers are called left to right in constructor order, and a new repository is built
    // on every call. Whether the API, helper, preferences or Moshi instances are shared depends on
    // their own bindings.
    return newInstance(apiProvider.get(), lichessAuthenticationHelperProvider.get(), sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static LichessRepository_Factory create(Provider<LichessApi> apiProvider,
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    return new LichessRepository_Factory(apiProvider, lichessAuthenticationHelperProvider, sharedPreferencesProvider, moshiProvider);
  }

  /**
   * Takes values that are already built, so a repository can be constructed without going through
   * any Provider.
   */
  public static LichessRepository newInstance(LichessApi api,
      LichessAuthenticationHelper lichessAuthenticationHelper, SharedPreferences sharedPreferences,
      Moshi moshi) {
    return new LichessRepository(api, lichessAuthenticationHelper, sharedPreferences, moshi);
  }
}
