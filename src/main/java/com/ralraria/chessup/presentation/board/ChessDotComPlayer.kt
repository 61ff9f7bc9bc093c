/*
 * Moshi JSON model of one move entry: squares, notation, piece, time, nested count, flags and
 * player info; all fields nullable.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComPlayer (
        var source:String?,
        var destination:String?,
        var move:String?,
        var pieceSymbol:String?,
        var time:String?,
        var moveCount:ChessDotComMoveCount?,
        var metaData:ChessDotComMetaData?,
        var player:ChessDotComPlayerInfo?,
        )
