package com.zenlavia.chessup.ble.fenstring

/**
 * Positions of the space-separated fields in a FEN string.
 */
internal object FENComponent {
    const val board = 0
    const val turnFlag = 1
    const val castlingFlags = 2
    const val enpassantFlags = 3
    const val halfCount = 4  // half count is used to calculate 50-move rule, which requires capture or pawn move to reset it.
    const val fullCount = 5
}
