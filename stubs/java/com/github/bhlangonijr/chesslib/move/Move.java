// Stand-in for the chesslib library (not served here): a move from one square to another, with the promotion piece or Piece.NONE.
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.PieceType;
import com.github.bhlangonijr.chesslib.Side;
import com.github.bhlangonijr.chesslib.Square;
import java.util.Locale;
import java.util.Objects;

public class Move {
    private final Square from;
    private final Square to;
    private final Piece promotion;

    public Move(Square from, Square to) {
        this(from, to, Piece.NONE);
    }

    public Move(Square from, Square to, Piece promotion) {
        this.from = from;
        this.to = to;
        this.promotion = promotion;
    }

    /** A move in UCI form ("e2e4", "e7e8q"); the promotion piece is of the given side, whatever the letter's case. */
    public Move(String move, Side side) {
        this(Square.fromValue(move.substring(0, 2).toUpperCase(Locale.ROOT)),
                Square.fromValue(move.substring(2, 4).toUpperCase(Locale.ROOT)),
                move.length() > 4 ? Piece.make(side, Piece.fromFenSymbol(move.substring(4, 5).toUpperCase(Locale.ROOT)).getPieceType()) : Piece.NONE);
    }

    public Square getFrom() {
        return from;
    }

    public Square getTo() {
        return to;
    }

    public Piece getPromotion() {
        return promotion;
    }

    /** UCI form: "e2e4", or "e7e8q" with a promotion. */
    @Override
    public String toString() {
        String s = from.toString() + to.toString();
        if (promotion != null && promotion != Piece.NONE && promotion.getPieceType() != PieceType.NONE) {
            s += promotion.getPieceType().getSanSymbol();
        }
        return s.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Move)) return false;
        Move m = (Move) o;
        return from == m.from && to == m.to && promotion == m.promotion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, promotion);
    }
}
