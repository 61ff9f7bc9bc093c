/*
 * Entry point a component implements to fill the injected fields of a RecoveryCodeFragment.
 */
package com.ralraria.chessup.ui.login.password_recovery;

public interface RecoveryCodeFragment_GeneratedInjector {
  void injectRecoveryCodeFragment(RecoveryCodeFragment recoveryCodeFragment);
}
