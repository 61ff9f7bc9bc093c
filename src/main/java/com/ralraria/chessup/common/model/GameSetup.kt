/*
 * Holds the choices and saved state for one chess game as an immutable value: which side the
 * device plays, the opponent type, the time variant, assistance and hint settings, and optional
 * data for remote, resumed, historical or analysed games. Derived properties turn the
 * device-relative assistance levels into per-colour ones and give the opponent's side by flipping
 * the device's.
 */
package com.ralraria.chessup.common.model

import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.github.bhlangonijr.chesslib.Side

/**
 * Most fields have defaults, so callers usually pass only the core choices. The data-class copy()
 * can change one field while keeping the rest.
 */
data class GameSetup(val assistanceLevel: AssistanceLevel,
                     val hintLimit: HintLimit,
                     val deviceSide: Side,
                     val selectedTimeVariant: TimeVariant,
                     val selectedOpponentType: OpponentType,
                     val opponentAssistanceLevel: AssistanceLevel?,
                     val hostAssistance: AssistanceLevel? = null,
                     val difficultyLevel: EloLevelType,
                     val devicePlayerRating: Int? = null,
                     val playerRating: Int? = null,
                     val fenString: String? = null,
                     val remoteGame: RemoteGame? = null,
                     val gameMoves: List<MoveHistoryItem> = emptyList(),
                     val takeBacks: TakeBackData?,
                     val completedGameResult: GameResult? = null,
                     val historicalGame: Boolean = false,
                     val isAnalyzed: Boolean? = false,
                     val analysisMode: Boolean = false,
                     val isBoardGame: Boolean = false,
                     val reanalyzeGame: Boolean = false,
                     val liveAnalysis: Boolean = false,
                     val gameID: Map<String, String> = mapOf("uniqueID" to "", "shortID" to "", "creationTimeStamp" to "", "boardSerial" to "", "gameUrl" to ""),
                     val startFen: String = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
                     val blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
                     val bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF,
                     val isLocalPlayerHost: Boolean = true,
                     val ecoOpeningPlaybackName: String? = null
) {

    val opponentSide: Side
        get() = deviceSide.flip()

    val isRemoteGame: Boolean get() {
        // Whether the game is remote depends only on the selected opponent type.
        return selectedOpponentType.isRemoteGame()
    }

    // The opponent's level falls back to ZERO when none was set
    val whiteAssistanceLevel: AssistanceLevel get() {
        // The device's own level goes to whichever colour it plays. For example, with deviceSide
        // BLACK and opponentAssistanceLevel null, white gets ZERO.
        return when (deviceSide) {
            Side.WHITE -> assistanceLevel
            Side.BLACK -> opponentAssistanceLevel ?: AssistanceLevel.ZERO
        }
    }

    // This mirrors whiteAssistanceLevel, so assistanceLevel is always assigned to exactly one of
    // the two colours.
    val blackAssistanceLevel: AssistanceLevel get() {
        return when (deviceSide) {
            Side.WHITE -> opponentAssistanceLevel ?: AssistanceLevel.ZERO
            Side.BLACK -> assistanceLevel
        }
    }

    companion object {
        const val RANDOM = "random"
    }
}
