/*
 * Builds ChangePasswordViewModel objects for Dagger. The factory keeps two providers. On each
 * get() it reads one value from each and passes them to newInstance, which calls the view model's
 * constructor.
 */
package com.ralraria.chessup.ui.settings;

import com.ralraria.chessup.data.EditProfileRepository;
import com.ralraria.chessup.data.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<EditProfileRepository> editProfileRepositoryProvider;

  private final Provider<LoginRepository> userRepositoryProvider;

  public ChangePasswordViewModel_Factory(
      Provider<EditProfileRepository> editProfileRepositoryProvider,
      Provider<LoginRepository> userRepositoryProvider) {
    this.editProfileRepositoryProvider = editProfileRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Both providers are read again on every call, in the constructor's argument order
    // (edit-profile repository, then login repository), and a new view model is returned each
    // time.
    return newInstance(editProfileRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static builder that does the same as the public constructor.
   */
  public static ChangePasswordViewModel_Factory create(
      Provider<EditProfileRepository> editProfileRepositoryProvider,
      Provider<LoginRepository> userRepositoryProvider) {
    return new ChangePasswordViewModel_Factory(editProfileRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies the caller has already resolved, with no providers
   * involved.
   */
  public static ChangePasswordViewModel newInstance(EditProfileRepository editProfileRepository,
      LoginRepository userRepository) {
    return new ChangePasswordViewModel(editProfileRepository, userRepository);
  }
}
