/*
 * Serializable record of one played move: piece and board-index fields default to null, while both
 * move-type flags and the timestamp must always be supplied.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class HistoryEntry(
    val movedPiece: String? = null,
    val capturedPiece: String? = null,
    val sourceIndexMovedPiece: BoardIndex? = null,
    val destIndexMovedPiece: BoardIndex? = null,
    val isEnPassant: Boolean,
    val isCastling: Boolean,
    val moveTimeStamp: String
)
