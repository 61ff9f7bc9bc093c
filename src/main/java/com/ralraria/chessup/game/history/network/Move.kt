/*
 * Holds one chess move as a kotlinx-serializable record. The val fields describe the move itself:
 * its notations, colours, pieces, special-move flags and the board FEN. The var fields hold
 * analysis and hint data that can be set after creation. Most of them default to null, zero, false
 * or empty.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key for capturedPosition is "caputredPosition", so changing the SerialName breaks
 * decoding of existing data. Fields without defaults must be present when decoding. fenString
 * defaults to the standard starting position, and moveQuality defaults to -1.
 */
@Serializable
data class Move(
    val sfan: String,
    val san: String,
    val lan: String,
    val moveColor: String,
    @SerialName(value = "caputredPosition")
    val capturedPosition: String,
    val capturedPiece: String = "",
    val enPassantPosition: String,
    val isCapture: Boolean,
    val isCastle: Boolean,
    val isPromotion: Boolean,
    val isEnPassant: Boolean,
    val moveType: Int,
    val movedPieceName: String,
    val capturedColor: String,
    val promotedToPieceName: String,
    val fenString: String = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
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
    var positionOpeningName: String? = ""
)
