/*
 * Moshi JSON model of per-move flags: capture, check, mate, and nested promotion details.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComMetaData(
    var isCapture:Boolean?,
    var causedCheck:Boolean?,
    var causedMate:Boolean?,
    var promotionInfo:ChessDotComPromotionInfo?
)
