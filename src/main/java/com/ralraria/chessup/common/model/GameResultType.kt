/*
 * Enumerates the outcome categories a GameResult can carry, NONE included.
 */
package com.ralraria.chessup.common.model

enum class GameResultType {
    WIN,
    LOSS,
    DRAW,
    ABORTED,
    NONE
}
