/*
 * Builds BleBoardTestingRepositoryImpl objects, whose only dependency is SharedPreferences. get
 * pulls the preferences from the provider and hands them to newInstance, which calls the
 * constructor directly. Unlike the module-based factories, no null check wraps the result, since a
 * constructor cannot return null.
 */
package com.zenlavia.chessup.ble.testing;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleBoardTestingRepositoryImpl_Factory implements Factory<BleBoardTestingRepositoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BleBoardTestingRepositoryImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BleBoardTestingRepositoryImpl get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static BleBoardTestingRepositoryImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BleBoardTestingRepositoryImpl_Factory(sharedPreferencesProvider);
  }

  public static BleBoardTestingRepositoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new BleBoardTestingRepositoryImpl(sharedPreferences);
  }
}
