/*
 * Moshi-serialised draw result with a nullable draw flag and a nullable result text.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComDrawResult(var isDraw: Boolean?,
                            var result: String?)
