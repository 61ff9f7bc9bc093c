/*
 * Lists the two directions for stepping through a game's moves.
 */
package com.ralraria.chessup.utils

enum class MoveDirection {
    Backward,
    Forward
}
