/*
 * Injects a HistoryFragment's two fields from Providers. The analytics manager is set through the
 * base fragment's injector, because that field is handled there, and the key chain is set by this
 * class. injectMembers resolves each provider once per call, setting the base-class field first
 * and then the fragment's own field.
 */
package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.AccessKeyChain;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Supplies the AccessKeyChain instance that injectKeyChain writes into the fragment's keyChain
  // field.
  private final Provider<AccessKeyChain> keyChainProvider;

  public HistoryFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AccessKeyChain> keyChainProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.keyChainProvider = keyChainProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AccessKeyChain> keyChainProvider) {
    return new HistoryFragment_MembersInjector(analyticsManagerProvider, keyChainProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Delegating to the base injector keeps the assignment of the base fragment's field in one
    // place instead of repeating it here.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectKeyChain(instance, keyChainProvider.get());
  }

  // Static and provider-free, so a caller holding a key chain can set the field directly.
  public static void injectKeyChain(HistoryFragment instance, AccessKeyChain keyChain) {
    instance.keyChain = keyChain;
  }
}
