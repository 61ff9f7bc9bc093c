/*
 * Lists the three finished results of a game: win, loss or draw.
 */
package com.ralraria.chessup.utils

enum class GameResult() {
    WIN,
    LOSS,
    DRAW
}
