/*
 * Moshi model holding ply as a String and fullMoveCount as an Int, both nullable.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComMoveCount(
    var ply:String?,
    var fullMoveCount:Int?,

    )
