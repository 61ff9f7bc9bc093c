/*
 * Fills a ContinueActivity's SharedPreferences and GoogleSignInClient fields from Dagger
 * providers. The constructor or create captures the two providers. injectMembers then asks each
 * provider for a value at call time and hands it to a static setter, which writes the field
 * directly. Those fields must therefore be visible to this package. The setters can also be called
 * on their own with ready values.
 */
package com.ralraria.chessup.ui.login;

import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContinueActivity_MembersInjector implements MembersInjector<ContinueActivity> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  public ContinueActivity_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
  }

  public static MembersInjector<ContinueActivity> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    return new ContinueActivity_MembersInjector(preferencesProvider, googleSignInClientProvider);
  }

  @Override
  public void injectMembers(ContinueActivity instance) {
    // Preferences are set before the sign-in client, and each get() runs on every injection rather
    // than once when the injector is built.
    injectPreferences(instance, preferencesProvider.get());
    injectGoogleSignInClient(instance, googleSignInClientProvider.get());
  }

  public static void injectPreferences(ContinueActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGoogleSignInClient(ContinueActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }
}
