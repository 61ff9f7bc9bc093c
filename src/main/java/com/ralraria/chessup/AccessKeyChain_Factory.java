/*
 * Builds AccessKeyChain objects for Dagger injection. Each get call asks the stored providers for
 * a SharedPreferences and a Moshi at that moment and passes them to newInstance, which calls the
 * constructor. The static create and newInstance methods let callers use the same path without
 * wiring the providers by hand.
 */
package com.ralraria.chessup;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessKeyChain_Factory implements Factory<AccessKeyChain> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public AccessKeyChain_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Moshi> moshiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccessKeyChain get() {
    // Nothing is cached: every get call builds a new AccessKeyChain.
    return newInstance(preferencesProvider.get(), moshiProvider.get());
  }

  public static AccessKeyChain_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Moshi> moshiProvider) {
    return new AccessKeyChain_Factory(preferencesProvider, moshiProvider);
  }

  public static AccessKeyChain newInstance(SharedPreferences preferences, Moshi moshi) {
    return new AccessKeyChain(preferences, moshi);
  }
}
