/*
 * Supplies a GoogleSignInClient, the Google Play services sign-in client, by passing a resolved
 * Context to provideGoogleClient on the held DataModule.
 */
package com.ralraria.chessup.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGoogleClientFactory implements Factory<GoogleSignInClient> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideGoogleClientFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInClient get() {
    // The Context is taken from its provider on every call, so each get() asks the module for a
    // client again rather than reusing a stored one.
    return provideGoogleClient(module, contextProvider.get());
  }

  public static DataModule_ProvideGoogleClientFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideGoogleClientFactory(module, contextProvider);
  }

  public static GoogleSignInClient provideGoogleClient(DataModule instance, Context context) {
    // A null client from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleClient(context));
  }
}
