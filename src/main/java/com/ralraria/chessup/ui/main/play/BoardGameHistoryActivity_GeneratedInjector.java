/*
 * Declares the single method a component uses to inject a BoardGameHistoryActivity's members.
 */
package com.ralraria.chessup.ui.main.play;

public interface BoardGameHistoryActivity_GeneratedInjector {
  void injectBoardGameHistoryActivity(BoardGameHistoryActivity boardGameHistoryActivity);
}
