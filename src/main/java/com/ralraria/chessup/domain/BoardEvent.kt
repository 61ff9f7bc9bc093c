/*
 * Results ChessEngine reports after a move or a position load: game end, illegal move, a king in
 * check, a pawn move waiting for its promotion piece, or a plain position update.
 */
package com.ralraria.chessup.domain

import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move

sealed class BoardEvent {
    /**
     * winnerSide is null for every result except checkmate.
     */
    data class GameEnd(val winnerSide: Side?, val gameEndResultType: GameEndResultType) : BoardEvent()
    object IllegalMove : BoardEvent()
    data class KingInCheck(val kingSquare: Square, val side:Side) : BoardEvent()
    data class PromotionMove(val move: Move) : BoardEvent()
    /**
     * move is null when the update comes from loading or undoing a position rather than from
     * playing a move.
     */
    data class RegularFenStringUpdate(val move:Move?): BoardEvent()
}
