/*
 * Supplies LichessInterceptor instances for Dagger by getting a LichessAuthenticationHelper from
 * the held provider and passing it to the interceptor's constructor through newInstance().
 */
package com.ralraria.chessup.lichess.data;

import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LichessInterceptor_Factory implements Factory<LichessInterceptor> {
  private final Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider;

  public LichessInterceptor_Factory(
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider) {
    this.lichessAuthenticationHelperProvider = lichessAuthenticationHelperProvider;
  }

  @Override
  public LichessInterceptor get() {
    // Each call resolves the helper again and returns a new interceptor. create() only stores the
    // provider, so nothing is resolved before this point.
    return newInstance(lichessAuthenticationHelperProvider.get());
  }

  public static LichessInterceptor_Factory create(
      Provider<LichessAuthenticationHelper> lichessAuthenticationHelperProvider) {
    return new LichessInterceptor_Factory(lichessAuthenticationHelperProvider);
  }

  public static LichessInterceptor newInstance(LichessAuthenticationHelper lichessAuthenticationHelper) {
    return new LichessInterceptor(lichessAuthenticationHelper);
  }
}
