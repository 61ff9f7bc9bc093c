/*
 * Holds two fixed composable lambdas that draw the Board inside a horizontally centered Column,
 * using sample data. Both pass the same inputs: the standard starting position parsed from a full
 * FEN string, 64 hint colors and 64 last-move colors all set to None, an effect flow that emits
 * nothing, the value 700, no replay, and a Connected BLE state. They differ only in orientation.
 * isWhiteAtBottom is given twice, inside UIState and again as a named Board argument, and the two
 * players swap places. A change to the orientation must touch all of these together, or the state
 * and the drawing will disagree. Nothing is shared between the lambdas; each builds its own arrays
 * every time it composes.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.utils.fenStringToBoardArray
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.flow

/**
 * Each preview is a val on this object, so every use refers to the same function instance.
 */
internal object `ComposableSingletons$BoardKt` {
    // Board preview from White's side: the local player at the bottom.
    internal val `lambda-1`: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Both players get HintLimit.INFINITY, zero hints used and 0L time left, and
            // isGameOver and isThinking are false. Each 64-entry array has one entry per square of
            // the 8x8 board.
            Board(
                Modifier,
                UIState(
                    isWhiteAtBottom = true,
                    bottomPlayer = PlayerModel(
                        name = "You",
                        side = Side.WHITE,
                        hintLimit = HintLimit.INFINITY,
                        hintsUsed = 0,
                        timeLeft = 0L
                    ),
                    topPlayer = PlayerModel(
                        name = "AI",
                        side = Side.BLACK,
                        hintLimit = HintLimit.INFINITY,
                        hintsUsed = 0,
                        timeLeft = 0L
                    ),
                    isGameOver = false,
                    isThinking = false
                ),
                fenStringToBoardArray("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"),
                Array(64) { HintUIColor.None },
                flow<BoardViewModel.Effect> { },
                700,
                isWhiteAtBottom = true,
                isReplay = false,
                lastMoveColors = Array(64) { HintUIColor.None },
                connectionState = BleConnectionState.Connected
            )
        }
    }

    // Board preview from Black's side: the AI at the bottom.
    internal val `lambda-2`: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Same data as lambda-1, mirrored. isWhiteAtBottom is false both in UIState and in the
            // named argument below, the AI (Black) is bottomPlayer and You (White) is topPlayer.
            // The FEN still has White to move.
            Board(
                Modifier,
                UIState(
                    isWhiteAtBottom = false,
                    bottomPlayer = PlayerModel(
                        name = "AI",
                        side = Side.BLACK,
                        hintLimit = HintLimit.INFINITY,
                        hintsUsed = 0,
                        timeLeft = 0L
                    ),
                    topPlayer = PlayerModel(
                        name = "You",
                        side = Side.WHITE,
                        hintLimit = HintLimit.INFINITY,
                        hintsUsed = 0,
                        timeLeft = 0L
                    ),
                    isGameOver = false,
                    isThinking = false
                ),
                fenStringToBoardArray("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"),
                Array(64) { HintUIColor.None },
                flow<BoardViewModel.Effect> { },
                700,
                isWhiteAtBottom = false,
                isReplay = false,
                lastMoveColors = Array(64) { HintUIColor.None },
                connectionState = BleConnectionState.Connected
            )
        }
    }
}
