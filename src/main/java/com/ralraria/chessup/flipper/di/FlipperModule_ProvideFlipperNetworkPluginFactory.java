/*
 * Supplies a NetworkFlipperPlugin to Dagger by calling FlipperModule.provideFlipperNetworkPlugin
 * on the held module. The static provide method lets callers use it without creating the factory
 * object.
 */
package com.ralraria.chessup.flipper.di;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlipperModule_ProvideFlipperNetworkPluginFactory implements Factory<NetworkFlipperPlugin> {
  private final FlipperModule module;

  public FlipperModule_ProvideFlipperNetworkPluginFactory(FlipperModule module) {
    this.module = module;
  }

  @Override
  public NetworkFlipperPlugin get() {
    return provideFlipperNetworkPlugin(module);
  }

  public static FlipperModule_ProvideFlipperNetworkPluginFactory create(FlipperModule module) {
    return new FlipperModule_ProvideFlipperNetworkPluginFactory(module);
  }

  public static NetworkFlipperPlugin provideFlipperNetworkPlugin(FlipperModule module) {
    // A null plugin from the module causes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideFlipperNetworkPlugin());
  }
}
