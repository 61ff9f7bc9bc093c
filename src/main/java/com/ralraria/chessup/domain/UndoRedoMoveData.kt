/*
 * One undo/redo step: optional move, board event, both timers and opening name.
 */
package com.ralraria.chessup.domain

import com.github.bhlangonijr.chesslib.move.Move

data class UndoRedoMoveData(
    val move: Move? = null,
    val event: BoardEvent,
    val blackTimer: Long?,
    val whiteTimer: Long?,
    val positionOpeningName: String? = null,
)
