/*
 * Lists a game's outcomes, adding ABORTED to win, loss and draw.
 */
package com.ralraria.chessup.utils

enum class GameOutCome() {
    WIN,
    LOSS,
    DRAW,
    ABORTED
}
