/*
 * Holds one player's state in a chess game as an immutable value, built on the side type from
 * chesslib.
 */
package com.ralraria.chessup.common.model

import com.github.bhlangonijr.chesslib.Side
import kotlinx.serialization.Serializable

/**
 * When decoding, kotlinx.serialization requires side, hintLimit, hintCount and timeRemaining,
 * since only they lack defaults; any other missing field takes its default.
 */
@Serializable
data class PlayerModel(
    val playerName: String? = null,
    val playerAvatar: String? = null,
    val assistanceLevel: AssistanceLevel? = null,
    val side: Side,
    val hintLimit: HintLimit,
    val hintCount: Int,
    val timeRemaining: Long,
    val eloLevel: Int? = null,
    val playerRating: Int? = null,
    val devicePlayerRating: Int? = null,
    val playerType: PlayerType = PlayerType.HUMAN,
    val rating: Int = 0,
    val checkMoves: List<MoveHistoryItem> = mutableListOf(),
    val wasCheckedMove: List<MoveHistoryItem> = mutableListOf(),
)
