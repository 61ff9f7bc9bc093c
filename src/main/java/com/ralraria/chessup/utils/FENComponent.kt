/*
 * Indexes the six space-separated fields of a FEN string, with the board first.
 */
package com.ralraria.chessup.utils

object FENComponent {
    const val board = 0
    const val turnFlag = 1
    const val castlingFlags = 2
    const val enpassantFlags = 3
    const val halfCount = 4
    const val fullCount = 5
}
