/*
 * Moshi model: promotion flag plus selected piece as a nullable string.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComPromotionInfo(
    var isPromotion:Boolean?,
    var selectedPiece:String?
)
