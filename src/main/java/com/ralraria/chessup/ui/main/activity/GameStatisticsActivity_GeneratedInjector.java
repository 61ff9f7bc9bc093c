/*
 * Declares the one method that injects dependencies into a given GameStatisticsActivity.
 */
package com.ralraria.chessup.ui.main.activity;

public interface GameStatisticsActivity_GeneratedInjector {
  void injectGameStatisticsActivity(GameStatisticsActivity gameStatisticsActivity);
}
