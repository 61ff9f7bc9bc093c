/*
 * Builds a Flipper client for Dagger by calling FlipperModule.provideFlipperClient with an Android
 * Context and the network plugin. Both dependencies are held as Provider fields; get() resolves
 * them and passes them to the static provide method, which rejects a null result.
 */
package com.ralraria.chessup.flipper.di;

import android.content.Context;

import com.facebook.flipper.core.FlipperClient;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlipperModule_ProvideFlipperClientFactory implements Factory<FlipperClient> {
  private final FlipperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkFlipperPlugin> flipperNetworkPluginProvider;

  public FlipperModule_ProvideFlipperClientFactory(FlipperModule module,
      Provider<Context> contextProvider,
      Provider<NetworkFlipperPlugin> flipperNetworkPluginProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.flipperNetworkPluginProvider = flipperNetworkPluginProvider;
  }

  @Override
  public FlipperClient get() {
    // The Context is resolved before the network plugin, and each get() asks both providers again,
    // so whether instances are reused depends on how those providers are scoped.
    return provideFlipperClient(module, contextProvider.get(), flipperNetworkPluginProvider.get());
  }

  public static FlipperModule_ProvideFlipperClientFactory create(FlipperModule module,
      Provider<Context> contextProvider,
      Provider<NetworkFlipperPlugin> flipperNetworkPluginProvider) {
    return new FlipperModule_ProvideFlipperClientFactory(module, contextProvider, flipperNetworkPluginProvider);
  }

  public static FlipperClient provideFlipperClient(FlipperModule module, Context context,
      NetworkFlipperPlugin flipperNetworkPlugin) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideFlipperClient(context, flipperNetworkPlugin));
  }
}
