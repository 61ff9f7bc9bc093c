/*
 * Declares the single method a component uses to inject a HistoryFragment's members.
 */
package com.ralraria.chessup.ui.main.play;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
