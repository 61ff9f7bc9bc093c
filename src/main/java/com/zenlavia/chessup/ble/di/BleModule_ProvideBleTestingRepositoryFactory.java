/*
 * Supplies a BleBoardTestingRepository by passing an Android Context to
 * BleModule.provideBleTestingRepository. The Context comes from its provider on each get call. The
 * result is checked for null before it is returned, so a null from the module method fails here.
 */
package com.zenlavia.chessup.ble.di;

import android.content.Context;

import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleModule_ProvideBleTestingRepositoryFactory implements Factory<BleBoardTestingRepository> {
  private final BleModule module;

  private final Provider<Context> contextProvider;

  public BleModule_ProvideBleTestingRepositoryFactory(BleModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BleBoardTestingRepository get() {
    // Only the provider is stored, so the Context is looked up fresh on each call.
    return provideBleTestingRepository(module, contextProvider.get());
  }

  public static BleModule_ProvideBleTestingRepositoryFactory create(BleModule module,
      Provider<Context> contextProvider) {
    return new BleModule_ProvideBleTestingRepositoryFactory(module, contextProvider);
  }

  public static BleBoardTestingRepository provideBleTestingRepository(BleModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBleTestingRepository(context));
  }
}
