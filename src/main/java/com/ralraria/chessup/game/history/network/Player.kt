/*
 * Describes one player's side of a stored game as an immutable value that kotlinx.serialization
 * can encode and decode; properties with defaults may be absent from the input.
 */
package com.ralraria.chessup.game.history.network

import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import kotlinx.serialization.Serializable

/**
 * Properties without defaults, such as playerName, moves and timeRemaining, must be present when
 * decoding, while absent nullable ones decode as null.
 */
@Serializable
data class Player(
    val playerName: String,
    val playerColor: ChessColor,
    val playerType: String,
    val playerAuxColor: Int? = null,
    val playerProfileImageUrl: String,
    val isPlayersTurn: Boolean,
    val isHostPlayer: Boolean,
    val moves: List<PlayerMove>,
    val capturedPieces: List<String>,
    val assistanceLevel: Int,
    val aiLevel: Int? = null,
    val canAbortGame: Boolean = true,
    val hintLimit: HintLimit = HintLimit.INFINITY,
    val hintCount: Int = 0,
    val timeRemaining: String,
    val timerLabel: String? = null,
    val playerAuxHex: String? = null,
    val timeIncrement: String,
    val rating: Int? = null,
    val checkMoves: List<MoveHistoryItem> = arrayListOf(),
    val wasCheckedMove: List<MoveHistoryItem> = arrayListOf()
)
