/*
 * Assigns the analytics manager to a BaseBottomSheetDialogFragment. injectMembers reads the
 * provider once per call and hands the value to the static injectAnalyticsManager, which writes
 * the package-visible field.
 */
package com.ralraria.chessup.ui;

import com.ralraria.chessup.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Plain field write with no check, so a null coming from the provider would be stored unchanged.
   */
  public static void injectAnalyticsManager(BaseBottomSheetDialogFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
