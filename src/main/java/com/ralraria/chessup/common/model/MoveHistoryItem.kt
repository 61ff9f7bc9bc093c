/*
 * Holds one played chess move as a serializable record: the board before and after it as FEN text,
 * engine evaluation and score fields, hint and tap counters, timing, and the opening name. The
 * side that made the move is not stored; it is read on demand from the position before the move.
 */
package com.ralraria.chessup.common.model

import com.github.bhlangonijr.chesslib.Side
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding works when a key is absent; side has no backing field
 * and is never serialized.
 */
@Serializable
data class MoveHistoryItem(
    val move: String = "",
    val fenStringBeforeTheMove: String = "",
    val fenStringAfterTheMove: String? = "",
    var timeStamp: Long = 0,
    var bestMove: String? = null,
    var bestMoveCentiPawn: String? = null,
    var calScore: Float? = null,
    var calScoreDirection: String? = null,
    var mateScore: String? = null,
    var calMateScore: Int? = null,
    var moveQuality: Int? = -1,
    var centipawnScore: String? = null,
    var hintTapCount: Int? = 0,
    var tapGreenInOne: Boolean? = false,
    var moveGreenInOne: Boolean? = false,
    var totalTapGreenInOneCount: Int? = 0,
    var totalMoveGreenInOneCount: Int? = 0,
    var totalMoveGreenInOneCountWhite: Int? = 0,
    var totalMoveGreenInOneCountBlack: Int? = 0,
    var isKeyMomentMove: Boolean? = false,
    var moveImprovedEvaluation: Boolean? = false,
    var evalDifference: String? = "+0",
    var moveResponseTime: Double? = 0.0,
    var moveEndTime: Double? = 0.0,
    var positionOpeningName: String? = "",
) {

    // In a FEN string only the side-to-move field can hold a lowercase 'w'
    val side: Side get() = if (fenStringBeforeTheMove.contains('w'))
        /**
         * For example, a FEN whose side-to-move field is "b", such as "8/8/8/8/4P3/8/8/K6k b - - 0
         * 1", contains no 'w', so side gives BLACK.
         */
        Side.WHITE
    else
        Side.BLACK

}
