/*
 * Pairs a chesslib move with its move history entry.
 */
package com.ralraria.chessup.domain

import com.ralraria.chessup.common.model.MoveHistoryItem
import com.github.bhlangonijr.chesslib.move.Move

data class UndoRedoMoveItem(
    val move: Move,
    val historyItem: MoveHistoryItem,
)
