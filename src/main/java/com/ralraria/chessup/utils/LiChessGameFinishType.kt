/*
 * Lists the five ways a Lichess game can be marked finished.
 */
package com.ralraria.chessup.utils

enum class LiChessGameFinishType {
    Normal,
    OutOfTime,
    Resign,
    Abort,
    Draw
}
