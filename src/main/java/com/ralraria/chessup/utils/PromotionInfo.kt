/*
 * Records a pawn promotion: the chosen piece, a flag and the move strings.
 */
package com.ralraria.chessup.utils

import com.github.bhlangonijr.chesslib.PieceType
import com.squareup.moshi.JsonClass

/**
 * generateAdapter lets Moshi use a generated JSON adapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class PromotionInfo(
    var promotionPiece: PieceType? = null,
    var isPromotion:Boolean = false,
    var fullMove:String? = null,
    var move:String? = null
)
