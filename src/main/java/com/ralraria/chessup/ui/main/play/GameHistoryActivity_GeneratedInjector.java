/*
 * Declares the single method a component uses to inject a GameHistoryActivity's members.
 */
package com.ralraria.chessup.ui.main.play;

public interface GameHistoryActivity_GeneratedInjector {
  void injectGameHistoryActivity(GameHistoryActivity gameHistoryActivity);
}
