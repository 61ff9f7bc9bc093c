/*
 * Supplies a FileManager built from an Android Context by delegating to
 * ApplicationModule.INSTANCE.provideFileManager. get() resolves the Context and then takes the
 * same static path that callers can also invoke directly.
 */
package com.ralraria.chessup.di;

import android.content.Context;

import com.ralraria.chessup.utils.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFileManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManager get() {
    return provideFileManager(contextProvider.get());
  }

  public static ApplicationModule_ProvideFileManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFileManagerFactory(contextProvider);
  }

  public static FileManager provideFileManager(Context context) {
    // A null return from the module method becomes a NullPointerException here, so a FileManager
    // is never handed out as null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFileManager(context));
  }
}
