/*
 * Holds one game's details for Moshi JSON decoding: both players, the position string, game
 * identifiers and time variant, all nullable.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameInfo(
    var host: ChessDotComPlayerInfo?,
    var opponent: ChessDotComPlayerInfo?,
    var fen: String?,
    var gameID: String?,
    var gameUrl: String?,
    var gameTime: ChessDotComTimeVariant?
)
