/*
 * Four move kinds: normal, castle, en passant and promotion.
 */
package com.ralraria.chessup.game.history.network

enum class ChessMoveType {
    Normal,
    Castle,
    EnPassant,
    Promotion,
}
