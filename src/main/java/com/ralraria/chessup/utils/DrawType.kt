/*
 * Lists the seven ways a game can end in a draw.
 */
package com.ralraria.chessup.utils

enum class DrawType() {
    STALE_MATE,
    FIFTY_MOVE,
    THREE_FOLD_REP,
    KING_VS_KING,
    INSUFFICIENT_MATERIAL,
    TIMED_DRAW,
    DRAW_BY_CHOICE
}
