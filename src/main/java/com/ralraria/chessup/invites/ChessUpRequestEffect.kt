/*
 * Closed set of one-off request effects: a stateless dismiss signal or a text message to show.
 */
package com.ralraria.chessup.invites

sealed class ChessUpRequestEffect {
    object Dismiss : ChessUpRequestEffect()
    class Message(val message: String) : ChessUpRequestEffect()
}
