/*
 * Moshi-generated JSON holder for white's side of a game result.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComWhiteSideResult(
    var whiteWon: Boolean?,
    var result: String?,
)
