/*
 * Dagger factory that builds an AnalyticsManagerImpl from a Context and a BleBoardInfoRepository.
 * The instance form stores two providers and pulls from both on each get, so every call yields a
 * new object. newInstance lets callers that already hold both dependencies skip the providers.
 */
package com.ralraria.chessup.analytics;

import android.content.Context;

import com.zenlavia.chessup.ble.BleBoardInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManagerImpl_Factory implements Factory<AnalyticsManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider;

  public AnalyticsManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bleBoardInfoRepositoryProvider = bleBoardInfoRepositoryProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    // Providers are read in constructor-argument order: context first, then the repository.
    return newInstance(contextProvider.get(), bleBoardInfoRepositoryProvider.get());
  }

  public static AnalyticsManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<BleBoardInfoRepository> bleBoardInfoRepositoryProvider) {
    return new AnalyticsManagerImpl_Factory(contextProvider, bleBoardInfoRepositoryProvider);
  }

  public static AnalyticsManagerImpl newInstance(Context context,
      BleBoardInfoRepository bleBoardInfoRepository) {
    return new AnalyticsManagerImpl(context, bleBoardInfoRepository);
  }
}
