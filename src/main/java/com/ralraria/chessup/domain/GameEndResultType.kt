/*
 * Kinds of game ending, with fromValue mapping an ordinal to the string resource shown for it.
 * Stalemate, insufficient material and threefold repetition share the plain draw text. Because
 * lookups go by ordinal, reordering the constants changes the mapping.
 */
package com.ralraria.chessup.domain

import androidx.annotation.StringRes
import com.ralraria.chessup.game.R

enum class GameEndResultType {
    CHECKMATE, DRAW, RESIGN, TIMEOUT,
    STALEMATE, INSUFFICIENT_MATERIAL, THREEFOLD_REPETITION,ABORT,FIFTY_MOVE;

    companion object {
        @StringRes
        fun fromValue(ordinal: Int): Int {
            // An ordinal outside 0 to 8 throws from the array lookup.
            return when (GameEndResultType.values()[ordinal]) {
                CHECKMATE -> R.string.checkmate
                DRAW -> R.string.draw
                RESIGN -> R.string.resign
                TIMEOUT -> R.string.timeout
                STALEMATE -> R.string.draw
                INSUFFICIENT_MATERIAL -> R.string.draw
                THREEFOLD_REPETITION -> R.string.draw
                ABORT -> R.string.message_type_abort_title
                FIFTY_MOVE -> R.string.fifty_move
            }
        }
    }
}
