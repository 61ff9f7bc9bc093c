package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

/**
 * Data class holding the details of a move.
 */
@Serializable
data class TakeBackDetails(

    val gameTimeVariant: Int? = null,
    val caputredPosition: String? = null,
    val promotedToPieceName: String? = null,
    val movedPieceName: String? = null,
    val capturedColor: String? = null,

    val san: String? = null,                       // Standard Algebraic Notation
    val lan: String? = null,                       // Long Algebraic Notation
    val enPassantPosition: String? = null,

    val fenString: String,

    val moveColor: String? = null,
    val gameStartTimeStamp: String? = null,
    val moveClk: String? = null,
    val sfan: String? = null,

    val isCastle: Boolean? = null,
    val isEnPassant: Boolean? = null,
    val moveType: Int? = null,
    val isCapture: Boolean? = null,
    val isPromotion: Boolean? = null,

    val moveTimeStamp: String? = null,

    val movedPieceMoveHistory: String? = null

)
