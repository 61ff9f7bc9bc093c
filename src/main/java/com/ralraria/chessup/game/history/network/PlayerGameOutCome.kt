/*
 * Lists five game outcomes worded from the player's side, including NONE.
 */
package com.ralraria.chessup.game.history.network

enum class PlayerGameOutCome {
    YOU_WON,
    YOU_LOST,
    YOU_DRAWED,
    YOU_ABORTED,
    NONE
}
