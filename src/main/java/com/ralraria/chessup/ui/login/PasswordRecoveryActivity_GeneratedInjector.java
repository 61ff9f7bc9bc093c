/*
 * Entry point a component implements to fill the injected fields of a PasswordRecoveryActivity.
 */
package com.ralraria.chessup.ui.login;

public interface PasswordRecoveryActivity_GeneratedInjector {
  void injectPasswordRecoveryActivity(PasswordRecoveryActivity passwordRecoveryActivity);
}
