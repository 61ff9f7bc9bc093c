/*
 * Moshi-serialised result with a nullable flag for whether black won and a nullable result text.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComBlackSideResult(var blackWon: Boolean?,
                                 var result: String?)
