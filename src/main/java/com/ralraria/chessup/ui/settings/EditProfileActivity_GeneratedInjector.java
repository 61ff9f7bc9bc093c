package com.ralraria.chessup.ui.settings;

/**
 * A component implementing this sets the activity's injected members in one call.
 */
public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
