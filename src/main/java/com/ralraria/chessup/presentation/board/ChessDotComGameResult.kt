/*
 * Records a finished game's outcome; fields are non-null, so Moshi's generated adapter fails on
 * JSON missing any.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameResult(
    var result: String,
    var whiteWon: Boolean,
    var isDraw: Boolean,
    var endType: Int
)
