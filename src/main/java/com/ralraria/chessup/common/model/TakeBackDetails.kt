package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

/**
 * Data class holding the details of a move.
 */
@Serializable
data class TakeBackDetails(

    val gameTimeVariant: Int?,
    val caputredPosition: String?,
    val promotedToPieceName: String?,
    val movedPieceName: String?,
    val capturedColor: String?,

    val san: String?,                       // Standard Algebraic Notation
    val lan: String?,                       // Long Algebraic Notation
    val enPassantPosition: String?,

    val fenString: String,

    val moveColor: String?,
    val gameStartTimeStamp: String?,
    val moveClk: String?,
    val sfan: String?,

    val isCastle: Boolean?,
    val isEnPassant: Boolean?,
    val moveType: Int?,
    val isCapture: Boolean?,
    val isPromotion: Boolean?,

    val moveTimeStamp: String?,

    val movedPieceMoveHistory: String?

)
