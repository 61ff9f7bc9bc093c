/*
 * Declares the entry point through which Hilt injects the fields of BoardAutoTestSettingsActivity.
 */
package com.ralraria.chessup.ble.ui.testing;

public interface BoardAutoTestSettingsActivity_GeneratedInjector {
  void injectBoardAutoTestSettingsActivity(BoardAutoTestSettingsActivity boardAutoTestSettingsActivity);
}
