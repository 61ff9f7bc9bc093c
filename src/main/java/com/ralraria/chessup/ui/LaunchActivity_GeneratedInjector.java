/*
 * Declares the hook through which a component fills the injected fields of a LaunchActivity.
 */
package com.ralraria.chessup.ui;

public interface LaunchActivity_GeneratedInjector {
  void injectLaunchActivity(LaunchActivity launchActivity);
}
