/*
 * Supplies a ResourceProvider by passing a resolved Context to provideResourceProvider on a held
 * ResourceModule instance. The agoTimeProvider factory consumes this ResourceProvider, so this
 * factory feeds the time-ago messages.
 */
package com.ralraria.chessup.di;

import android.content.Context;

import com.ralraria.chessup.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final ResourceModule module;

  private final Provider<Context> contextProvider;

  public ResourceModule_ProvideResourceProviderFactory(ResourceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    // The Context is stored as a provider rather than a value, so it is resolved only when get()
    // runs.
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideResourceProvider(module, contextProvider.get());
  }

  public static ResourceModule_ProvideResourceProviderFactory create(ResourceModule module,
      Provider<Context> contextProvider) {
    return new ResourceModule_ProvideResourceProviderFactory(module, contextProvider);
  }

  public static ResourceProvider provideResourceProvider(ResourceModule module, Context context) {
    // A null ResourceProvider from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideResourceProvider(context));
  }
}
