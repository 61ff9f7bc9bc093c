/*
 * Declares the one method that injects dependencies into a given ChessUpActivityFragment.
 */
package com.ralraria.chessup.ui.main.activity;

public interface ChessUpActivityFragment_GeneratedInjector {
  void injectChessUpActivityFragment(ChessUpActivityFragment chessUpActivityFragment);
}
