/*
 * Holds a serializable game outcome: its result type plus a nullable chesslib Side for the winner.
 */
package com.ralraria.chessup.common.model

import com.github.bhlangonijr.chesslib.Side
import kotlinx.serialization.Serializable

@Serializable
data class GameResult(val resultType: GameResultType, val winnerSide: Side?)
