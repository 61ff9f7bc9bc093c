// Stand-in for the chesslib library (not served here): the kinds of chess pieces.
package com.github.bhlangonijr.chesslib;

public enum PieceType {
    PAWN(""), KNIGHT("N"), BISHOP("B"), ROOK("R"), QUEEN("Q"), KING("K"), NONE("");

    private final String sanSymbol;

    PieceType(String sanSymbol) {
        this.sanSymbol = sanSymbol;
    }

    /** The letter of the piece in standard algebraic notation ("" for pawns). */
    public String getSanSymbol() {
        return sanSymbol;
    }
}
