// Stand-in for the chesslib library (not served here): the two sides of a chess game.
package com.github.bhlangonijr.chesslib;

public enum Side {
    WHITE, BLACK;

    public Side flip() {
        return this == WHITE ? BLACK : WHITE;
    }
}
