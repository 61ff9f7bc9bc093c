/*
 * Supplies a CoroutineScope from CoroutineScopesModule.INSTANCE. This factory needs no inputs, so
 * one stateless factory object is shared through a holder class.
 */
package com.ralraria.chessup.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopesModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideCoroutineScope();
  }

  public static CoroutineScopesModule_ProvideCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.provideCoroutineScope());
  }

  /**
   * The JVM runs this holder's static initializer only on first use from create(), so the single
   * shared factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final CoroutineScopesModule_ProvideCoroutineScopeFactory INSTANCE = new CoroutineScopesModule_ProvideCoroutineScopeFactory();
  }
}
