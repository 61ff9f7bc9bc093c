/*
 * Supplies EditProfileViewModel objects to Dagger. It keeps five providers, and on each get() it
 * pulls one value from every provider and hands them to newInstance, which runs the view model's
 * constructor. The public constructor and create build the same factory. newInstance serves
 * callers that already hold the resolved dependencies.
 */
package com.ralraria.chessup.ui.settings;

import android.content.Context;

import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.data.EditProfileRepository;
import com.ralraria.chessup.data.LoginRepository;
import com.ralraria.chessup.utils.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<EditProfileRepository> editProfileRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The Android Context provider. Its value becomes the last constructor argument.
   */
  private final Provider<Context> contextProvider;

  public EditProfileViewModel_Factory(
      Provider<EditProfileRepository> editProfileRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    this.editProfileRepositoryProvider = editProfileRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Resolves all five providers again on every call and returns a new view model. The order is
    // edit-profile repository, login repository, file manager, analytics manager, context.
    return newInstance(editProfileRepositoryProvider.get(), loginRepositoryProvider.get(), fileManagerProvider.get(), analyticsManagerProvider.get(), contextProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<EditProfileRepository> editProfileRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    return new EditProfileViewModel_Factory(editProfileRepositoryProvider, loginRepositoryProvider, fileManagerProvider, analyticsManagerProvider, contextProvider);
  }

  /**
   * The argument order mirrors EditProfileViewModel's constructor. A dependency added there must
   * also be added here, in get(), in the fields and in both builders.
   */
  public static EditProfileViewModel newInstance(EditProfileRepository editProfileRepository,
      LoginRepository loginRepository, FileManager fileManager, AnalyticsManager analyticsManager,
      Context context) {
    return new EditProfileViewModel(editProfileRepository, loginRepository, fileManager, analyticsManager, context);
  }
}
