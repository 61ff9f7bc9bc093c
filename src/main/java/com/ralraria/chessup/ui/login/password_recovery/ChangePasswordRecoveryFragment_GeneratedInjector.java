/*
 * Entry point a component implements to fill the injected fields of a
 * ChangePasswordRecoveryFragment.
 */
package com.ralraria.chessup.ui.login.password_recovery;

public interface ChangePasswordRecoveryFragment_GeneratedInjector {
  void injectChangePasswordRecoveryFragment(
      ChangePasswordRecoveryFragment changePasswordRecoveryFragment);
}
