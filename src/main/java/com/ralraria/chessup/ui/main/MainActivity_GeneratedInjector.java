/*
 * Declares the one method that injects dependencies into a given MainActivity.
 */
package com.ralraria.chessup.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
