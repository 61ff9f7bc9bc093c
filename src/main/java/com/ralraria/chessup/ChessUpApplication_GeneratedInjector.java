/*
 * Declares one method that takes a ChessUpApplication for member injection.
 */
package com.ralraria.chessup;

public interface ChessUpApplication_GeneratedInjector {
  void injectChessUpApplication(ChessUpApplication chessUpApplication);
}
