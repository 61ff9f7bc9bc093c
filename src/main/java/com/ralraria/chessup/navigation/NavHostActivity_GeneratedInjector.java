/*
 * Declares the call through which a component fills in a NavHostActivity's injected members.
 */
package com.ralraria.chessup.navigation;

public interface NavHostActivity_GeneratedInjector {
  void injectNavHostActivity(NavHostActivity navHostActivity);
}
