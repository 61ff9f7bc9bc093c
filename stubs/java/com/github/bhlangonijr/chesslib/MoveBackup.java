// Stand-in for the chesslib library (not served here): what Board.undoMove needs to take a move back.
package com.github.bhlangonijr.chesslib;

import com.github.bhlangonijr.chesslib.move.Move;
import io.github.wolfraam.chessgame.ChessGame;

public class MoveBackup {
    final Move move;
    final ChessGame positionBefore;

    MoveBackup(Move move, ChessGame positionBefore) {
        this.move = move;
        this.positionBefore = positionBefore;
    }
}
