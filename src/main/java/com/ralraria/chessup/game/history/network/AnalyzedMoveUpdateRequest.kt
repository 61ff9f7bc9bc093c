/*
 * Serializable request body carrying a passport, analyzed moves, single or listed game and
 * imported-board IDs, a timestamp and a FEN.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every constructor argument must be passed, with null for unused ones.
 */
@Serializable
data class AnalyzedMoveUpdateRequest(
    val passport: Passport?,
    val analyzedMoves: List<Move>?,
    val gameID: String?,
    val gameIDs: List<String>?,
    val importedBoardGameID: String?,
    val importedBoardGameIDs: List<String>?,
    val timeStamp: String?,
    val gameFen: String?
)
