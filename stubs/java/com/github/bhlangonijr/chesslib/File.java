// Stand-in for the chesslib library (not served here): the files A to H of the board.
package com.github.bhlangonijr.chesslib;

public enum File {
    FILE_A, FILE_B, FILE_C, FILE_D, FILE_E, FILE_F, FILE_G, FILE_H;

    /** "A" to "H". */
    public String getNotation() {
        return String.valueOf((char) ('A' + ordinal()));
    }
}
