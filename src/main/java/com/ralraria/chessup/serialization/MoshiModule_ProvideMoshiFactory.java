/*
 * Supplies a Moshi instance by delegating to provideMoshi on the MoshiModule object passed at
 * construction. Both get() and the static provideMoshi take this path, and a null result is
 * rejected by the non-null check rather than returned.
 */
package com.ralraria.chessup.serialization;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final MoshiModule module;

  public MoshiModule_ProvideMoshiFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static MoshiModule_ProvideMoshiFactory create(MoshiModule module) {
    return new MoshiModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(MoshiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
