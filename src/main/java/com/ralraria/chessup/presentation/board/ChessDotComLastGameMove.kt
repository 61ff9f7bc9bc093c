/*
 * Holds one move record parsed by Moshi. Every property is nullable, so an absent or null JSON key
 * becomes null instead of failing the parse.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComLastGameMove(
    var isWhiteMove: Boolean?,
    var source: String?,
    var destination: String?,
    var move: String?,
    var pieceSymbol: String?,
    var time: String?,
    var moveCount: ChessDotComMoveCount?,
    var metaData: ChessDotComMetaData?,
)
