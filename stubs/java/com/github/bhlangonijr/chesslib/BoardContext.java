// Stand-in for the chesslib library (not served here): the castling moves of standard chess (king and rook squares).
package com.github.bhlangonijr.chesslib;

import com.github.bhlangonijr.chesslib.move.Move;

public class BoardContext {
    private final Move whiteoo = new Move(Square.E1, Square.G1);
    private final Move whiteooo = new Move(Square.E1, Square.C1);
    private final Move blackoo = new Move(Square.E8, Square.G8);
    private final Move blackooo = new Move(Square.E8, Square.C8);
    private final Move whiteRookoo = new Move(Square.H1, Square.F1);
    private final Move whiteRookooo = new Move(Square.A1, Square.D1);
    private final Move blackRookoo = new Move(Square.H8, Square.F8);
    private final Move blackRookooo = new Move(Square.A8, Square.D8);

    /** Whether the move has the squares of a king's castling move (the piece on the board is not looked at). */
    public boolean isCastleMove(Move move) {
        return isKingSideCastle(move) || move.equals(whiteooo) || move.equals(blackooo);
    }

    public boolean isKingSideCastle(Move move) {
        return move.equals(whiteoo) || move.equals(blackoo);
    }

    public Move getWhiteRookoo() {
        return whiteRookoo;
    }

    public Move getWhiteRookooo() {
        return whiteRookooo;
    }

    public Move getBlackRookoo() {
        return blackRookoo;
    }

    public Move getBlackRookooo() {
        return blackRookooo;
    }
}
