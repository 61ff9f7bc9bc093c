/*
 * Builds a FirmwareDataRepository for Dagger by passing a ContentfulRepository from its provider
 * to DatabaseModule.firmwareDataRepository. The constructor and create() only store the module and
 * the provider. get() resolves the provider on every call and keeps no result, so each call
 * reaches the module method again.
 */
package com.ralraria.chessup.database.di;

import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.database.FirmwareDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_FirmwareDataRepositoryFactory implements Factory<FirmwareDataRepository> {
  private final DatabaseModule module;

  private final Provider<ContentfulRepository> contentfulRepositoryProvider;

  public DatabaseModule_FirmwareDataRepositoryFactory(DatabaseModule module, Provider<ContentfulRepository> contentfulRepositoryProvider) {
    this.module = module;
    this.contentfulRepositoryProvider = contentfulRepositoryProvider;
  }

  @Override
  public FirmwareDataRepository get() {
    return firmwareDataRepository(module, contentfulRepositoryProvider.get());
  }

  public static DatabaseModule_FirmwareDataRepositoryFactory create(DatabaseModule module, Provider<ContentfulRepository> contentfulRepositoryProvider) {
    return new DatabaseModule_FirmwareDataRepositoryFactory(module, contentfulRepositoryProvider);
  }

  public static FirmwareDataRepository firmwareDataRepository(DatabaseModule instance, ContentfulRepository contentfulRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.firmwareDataRepository(contentfulRepository));
  }
}
