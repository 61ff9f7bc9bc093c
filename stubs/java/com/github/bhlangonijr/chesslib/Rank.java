// Stand-in for the chesslib library (not served here): the ranks 1 to 8 of the board.
package com.github.bhlangonijr.chesslib;

public enum Rank {
    RANK_1, RANK_2, RANK_3, RANK_4, RANK_5, RANK_6, RANK_7, RANK_8;

    /** "1" to "8". */
    public String getNotation() {
        return String.valueOf(ordinal() + 1);
    }
}
