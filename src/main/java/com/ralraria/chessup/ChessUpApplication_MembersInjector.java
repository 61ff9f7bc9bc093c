/*
 * Injects four dependencies into a ChessUpApplication instance by writing its fields directly.
 * Providers are captured at construction. Each injectMembers call pulls a value from each provider
 * and hands it to a static setter, and callers can also use a setter to set one field at a time.
 */
package com.ralraria.chessup;

import android.content.SharedPreferences;

import com.ralraria.chessup.database.ContentfulRepository;
import com.facebook.flipper.core.FlipperClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChessUpApplication_MembersInjector implements MembersInjector<ChessUpApplication> {
  /**
   * get() runs on every injection, so whether the same object is reused depends on how each
   * binding is scoped.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AccessKeyChain> keyChainProvider;

  private final Provider<FlipperClient> flipperClientProvider;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  public ChessUpApplication_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<AccessKeyChain> keyChainProvider, Provider<FlipperClient> flipperClientProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.keyChainProvider = keyChainProvider;
    this.flipperClientProvider = flipperClientProvider;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
  }

  public static MembersInjector<ChessUpApplication> create(
      Provider<SharedPreferences> preferencesProvider, Provider<AccessKeyChain> keyChainProvider,
      Provider<FlipperClient> flipperClientProvider,
      Provider<ContentfulRepository> contentfulRepositoryProvider) {
    return new ChessUpApplication_MembersInjector(preferencesProvider, keyChainProvider, flipperClientProvider, contentfulRepositoryProvider);
  }

  @Override
  public void injectMembers(ChessUpApplication instance) {
    // Fixed order: preferences, keyChain, flipperClient, then contentfulRepository. If a provider
    // throws, the fields before it are already set and the later ones stay unassigned.
    injectPreferences(instance, preferencesProvider.get());
    injectKeyChain(instance, keyChainProvider.get());
    injectFlipperClient(instance, flipperClientProvider.get());
    injectContentfulRepository(instance, contentfulRepositoryProvider.get());
  }

  public static void injectPreferences(ChessUpApplication instance,
      SharedPreferences preferences) {
    // Assigns the field directly, so the field must not be private; the given value is stored
    // without a null check.
    instance.preferences = preferences;
  }

  public static void injectKeyChain(ChessUpApplication instance, AccessKeyChain keyChain) {
    instance.keyChain = keyChain;
  }

  public static void injectFlipperClient(ChessUpApplication instance, FlipperClient flipperClient) {
    instance.flipperClient = flipperClient;
  }

  public static void injectContentfulRepository(ChessUpApplication instance,
      ContentfulRepository contentfulRepository) {
    instance.contentfulRepository = contentfulRepository;
  }
}
