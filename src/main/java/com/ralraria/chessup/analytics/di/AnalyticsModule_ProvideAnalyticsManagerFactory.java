/*
 * Dagger factory that obtains an AnalyticsManager by calling provideAnalyticsManager on an
 * AnalyticsModule instance it holds, passing a Context and a BleBoardInfoRepository taken from
 * providers. get resolves both providers on each call and delegates to the static
 * provideAnalyticsManager, which throws if the module method returns null.
 */
package com.ralraria.chessup.analytics.di;

import android.content.Context;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  /**
   * The module object whose instance method does the construction; it is not created here but
   * handed in through create or the constructor.
   */
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideAnalyticsManager(module, contextProvider.get(), bleBoardInfoRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, contextProvider, bleBoardInfoRepositoryProvider);
  }

  /**
   * Takes the module explicitly because provideAnalyticsManager on AnalyticsModule is an instance
   * method, unlike the static provide in the KeyModule factories.
   */
  public static AnalyticsManager provideAnalyticsManager(AnalyticsModule instance, Context context,
      BleBoardInfoRepository bleBoardInfoRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsManager(context, bleBoardInfoRepository));
  }
}
