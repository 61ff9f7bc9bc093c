/*
 * Holds a game-deletion payload with single and list forms of both game IDs and imported-board
 * game IDs, plus passport, analyzed moves, timestamp and FEN.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

/**
 * No property has a default, so callers must pass all eight, with null where unused.
 */
@Serializable
data class DeleteGameRequest(
                             val passport: Passport?,
                             val analyzedMoves: List<Move>?,
                             val gameID: String?,
                             val gameIDs: List<String>?,
                             val importedBoardGameID: String?,
                             val importedBoardGameIDs: List<String>?,
                             val timeStamp: String?,
                             val gameFen: String?
)
