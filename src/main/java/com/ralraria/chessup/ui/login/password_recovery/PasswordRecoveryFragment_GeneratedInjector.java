/*
 * Entry point a component implements to fill the injected fields of a PasswordRecoveryFragment.
 */
package com.ralraria.chessup.ui.login.password_recovery;

public interface PasswordRecoveryFragment_GeneratedInjector {
  void injectPasswordRecoveryFragment(PasswordRecoveryFragment passwordRecoveryFragment);
}
