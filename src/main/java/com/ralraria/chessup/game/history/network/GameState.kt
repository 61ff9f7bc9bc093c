/*
 * Serializable snapshot of a chess game's moves, positions, players and outcome, with lookups that
 * pick the white or black player by the host's color flags.
 */
package com.ralraria.chessup.game.history.network

import com.ralraria.chessup.common.model.TakeBackData
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.Serializable

/**
 * When gameID is not supplied, its default map is built anew for each instance, giving it a fresh
 * random UUID, a short ID and the current epoch-millisecond creation time.
 */
@Serializable
data class GameState(
    val moveArray: List<Move>,
    val takeBacks: TakeBackData? = null,
    val moveStackString: String,
    val pointOfView: String,
    val passport: Passport,
    val hostPlayer: Player,
    val opponentPlayer: Player,
    val activePlayer: Player,
    val allMoveCount: Int,
    val allPlayersEngaged: Boolean,
    val chessGamePlatform: Int?,
    val chessGameTimeFormat: Int?,
    val chessPlayMode: Int?,
    val fenString: String,
    val startFen: String = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
    val fullMoveCount: Int,
    val halfMoveCount: Int,
    val gameResult: Int? = null,
    val playerGameOutCome: Int? = null,
    val oneWordGameOutCome: Int? = null,
    val isWhiteTurn: Boolean,
    val gameEndTimeStamp: String,
    var isAnalyzed: Boolean? = false,
    var gameID: Map<String, String> = mapOf(
        "uniqueID" to (UUID.randomUUID().toString()),
        "shortID" to getUniqueShortID(),
        "creationTimeStamp" to System.currentTimeMillis().toString(),
        "boardSerial" to "",
        "gameUrl" to ""
    )
) {
    /**
     * Only the host's flag is checked: if it is null or false, the opponent is returned.
     */
    fun getWhitePlayer(): Player {
        return if (hostPlayer.playerColor.chessWhite == true) hostPlayer else opponentPlayer
    }

    /**
     * If the host has neither color flag true, both lookups return the opponent.
     */
    fun getBlackPlayer(): Player {
        return if (hostPlayer.playerColor.chessBlack == true) hostPlayer else opponentPlayer
    }

    companion object {
        /**
         * Draws each of the length characters from 36 lowercase letters and digits, so the default
         * 8 gives 36^8 combinations, and a length of 0 gives an empty string.
         */
        fun getUniqueShortID(length: Int = 8): String {
            val charSet = "0123456789abcdefghijklmnopqrstuvwxyz"
            return (0 until length)
                .map { Random.nextInt(0, charSet.length) }
                .fold("") { acc, index -> acc + charSet[index] }
        }
    }
}
