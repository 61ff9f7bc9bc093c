/*
 * Component method that Hilt_LoginActivity calls to fill LoginActivity's injected fields.
 */
package com.ralraria.chessup.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
