/*
 * Supplies the app-wide SharedPreferences by passing a resolved Context to
 * ApplicationModule.INSTANCE.provideGlobalSharedPreferences.
 */
package com.ralraria.chessup.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGlobalSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGlobalSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call resolves the Context again and calls the module again, so whether one
    // SharedPreferences object is reused depends on the module or on a scoping wrapper around this
    // factory.
    return provideGlobalSharedPreferences(contextProvider.get());
  }

  public static ApplicationModule_ProvideGlobalSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGlobalSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideGlobalSharedPreferences(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideGlobalSharedPreferences(context));
  }
}
