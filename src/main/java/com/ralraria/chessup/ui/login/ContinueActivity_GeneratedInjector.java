/*
 * Entry point a component implements to fill the injected fields of a ContinueActivity.
 */
package com.ralraria.chessup.ui.login;

public interface ContinueActivity_GeneratedInjector {
  void injectContinueActivity(ContinueActivity continueActivity);
}
