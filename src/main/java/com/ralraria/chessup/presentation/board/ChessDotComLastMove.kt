/*
 * Holds a single move parsed by Moshi through its generated adapter. Non-null properties have no
 * defaults, so each is a required key.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

/**
 * If any required key is missing or null, the generated adapter throws JsonDataException. Only the
 * nullable properties may be left out.
 */
@JsonClass(generateAdapter = true)
data class ChessDotComLastMove(
    var from: String,
    var to: String,
    var move: String?,
    var san: String,
    var fen: String,
    var beforeFen: String,
    var isPromotionMove: Boolean,
    var promotion: String?,
    var pieceMoved: String,
    var moveColor: Int,
    var epSquare: Int?,
    var epCapture: String?,
    var isCapture: Boolean,
    var causedCheck: Boolean,
    var causedCheckMate: Boolean,
    var isCastleMove: Boolean,
    var capturedPiece: String?,
    var ply: Int,
    var fullMoveCount: Int,
    var clk: String?,
    var result: ChessDotComGameResult?,
)
