/*
 * Declares the one call that injects dependencies into a ChangePasswordActivity.
 */
package com.ralraria.chessup.ui.settings;

public interface ChangePasswordActivity_GeneratedInjector {
  void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);
}
