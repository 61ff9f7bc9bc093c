/*
 * Pairs an integer message type with a game info payload, either of which may be null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameInfoContainer(var msgType: Int?, var gameInfo: ChessDotComGameInfo?)
