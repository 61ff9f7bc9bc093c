package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ble.ui.BleControl
import com.ralraria.chessup.common.game.ui.Player
import com.ralraria.chessup.common.ui.InfoAndExitButtons
import com.ralraria.chessup.presentation.board.Board
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.github.bhlangonijr.chesslib.Side

/**
 * Game UI
 */
class GameUiConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val boardViewModel: BoardViewModel,
    private val gameViewModel: GameViewModel,
    private val navController: NavController,
    private val onToggleClock: () -> Unit,
    private val connectionState: BleConnectionState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke(): Unit = with(scope) {
        // Read before reset() so it can be compared with the value after this pass. A difference
        // triggers onHelpersChanged at the end.
        val helpersHashChange = scope.helpersHashCode
        // Clears references from the previous composition so that createRefs hands out a fresh set
        // in the same order. Without this, references from each pass would pile up.
        scope.reset()
        // Position decides which reference is which. whitePlayer and blackPlayer are the top and
        // bottom player slots, not piece colours.
        val (
            infoAndExistButtonsRef,
            statusBarRef,
            whitePlayer,
            blackPlayer,
            boardRef,
            buttonsRef,
        ) = scope.createRefs()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .constrainAs(ref = infoAndExistButtonsRef, constrainBlock = topConstraint),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BleControl(boardViewModel.analyticsManager)
            InfoAndExitButtons(
                onInfoClick = InfoClick(gameViewModel),
                onExitClick = ExitClick(gameViewModel)
            )
        }

        val playerState = boardViewModel.uiState
        // With the board rotated, black sits on top. Otherwise white does. The bottom player below
        // is always the other one.
        val topPlayer = if(playerState.rotateBoard) playerState.blackPlayer else playerState.whitePlayer
        CurrentGameStatus(
            modifier = Modifier.constrainAs(
                ref = statusBarRef,
                constrainBlock = remember(infoAndExistButtonsRef) { StatusConstraint(infoAndExistButtonsRef) }
            ),
            currentlyInBook = boardViewModel.uiState.currentlyInBook,
            openingName = boardViewModel.uiState.openingName,
            openingFen = boardViewModel.uiState.opening,
        )
        // Constrained below the status bar. The bottom player is anchored to the controls, and the
        // board fills the space between the two.
        Player(
            modifier = Modifier
                .constrainAs(
                    ref = whitePlayer,
                    constrainBlock = remember(statusBarRef) { TopPlayerConstraint(statusBarRef) }
                )
                .padding(horizontal = 0.dp, vertical = 4.dp),
            isActive = boardViewModel.uiState.currentSide == topPlayer.side,
            playerModel = topPlayer,
            whiteCaptures = when (topPlayer.side) {
                // Both capture arguments are swapped by side. For a black top player,
                // whiteCaptures receives blackCaptures and blackCaptures receives whiteCaptures.
                Side.WHITE -> boardViewModel.uiState.whiteCaptures
                Side.BLACK -> boardViewModel.uiState.blackCaptures
            },
            blackCaptures = when (topPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.blackCaptures
                Side.BLACK -> boardViewModel.uiState.whiteCaptures
            },
            timer = if (boardViewModel.uiState.rotateBoard) {
                // The timer is chosen by the same rotateBoard rule as topPlayer, so the clock
                // stays with the player shown in this slot.
                boardViewModel.blackTimerFlow.collectAsState().value
            } else {
                boardViewModel.whiteTimerFlow.collectAsState().value
            },
            hideEloOrAssistance = boardViewModel.hideEloOrAssistance,
            onPlayerClick = playerClickHandler(
                boardViewModel = boardViewModel,
                navController = navController,
                playerModel = topPlayer,
            ),
        )
        val bottomPlayer = if(boardViewModel.uiState.rotateBoard) playerState.whitePlayer else playerState.blackPlayer
        Player(
            modifier = Modifier
                .constrainAs(
                    ref = blackPlayer,
                    constrainBlock = remember(buttonsRef) { BottomPlayerConstraint(buttonsRef) }
                )
                .padding(horizontal = 0.dp, vertical = 4.dp),
            playerModel = bottomPlayer,
            isActive = boardViewModel.uiState.currentSide == bottomPlayer.side,
            whiteCaptures = when (bottomPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.whiteCaptures
                Side.BLACK -> boardViewModel.uiState.blackCaptures
            },
            blackCaptures = when (bottomPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.blackCaptures
                Side.BLACK -> boardViewModel.uiState.whiteCaptures
            },
            timer = if (boardViewModel.uiState.rotateBoard) {
                // This is the reverse of the top player's choice, so each colour's timer appears
                // once.
                boardViewModel.whiteTimerFlow.collectAsState().value
            } else {
                boardViewModel.blackTimerFlow.collectAsState().value
            },
            onPlayerClick = playerClickHandler(
                boardViewModel = boardViewModel,
                navController = navController,
                playerModel = bottomPlayer,
            ),
        )
        // Anchors the bottom of the layout. The bottom player and, through it, the board are
        // placed relative to this row.
        Row(
            modifier = Modifier.constrainAs(
                ref = buttonsRef,
                constrainBlock = GameControlsConstraint
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GameControls(boardViewModel, gameViewModel, onToggleClock, connectionState)
        }
        Row(
            modifier = Modifier.constrainAs(
                ref = boardRef,
                constrainBlock = remember(whitePlayer, blackPlayer) {
                    // The board row depends on both player references. It is declared last, but
                    // ConstraintLayout resolves references regardless of declaration order.
                    ControlsConstraint(
                        whitePlayer = whitePlayer,
                        blackPlayer = blackPlayer
                    )
                }
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Board(
                    state = boardViewModel.uiState,
                    boardArray = boardViewModel.boardArray,
                    colorArray = boardViewModel.colorArray,
                    playNotificationSoundFlow = boardViewModel.effect,
                    animationDuration = boardViewModel.animationDuration,
                    bestMoveArray = boardViewModel.analysisValue.bestMoveArray,
                    hintSquare = boardViewModel.analysisValue.moveSquare,
                    analysisMode = boardViewModel.analysisMode,
                    moveQuality = boardViewModel.analysisValue.moveQuality,
                    movePredictionEnabled = boardViewModel.uiState.movePredictionEnabled,
                    legalMoveArray = boardViewModel.legalMoveArray,
                    connectionState = connectionState,
                    onSquareClick = BoardSquareHandler(
                        viewModel = boardViewModel,
                    )
                )
                // The evaluation bar appears under the board only while live analysis is on.
                // Otherwise the column holds just the board.
                if (boardViewModel.liveAnalysis) {
                    AnalysisBar(
                        modifier = Modifier,
                        displayValue = boardViewModel.analysisValue.displayValue,
                        percentage = boardViewModel.analysisValue.percentage
                    )
                }
            }
        }

        // Notify the layout when helper constraints changed during this pass
        if (scope.helpersHashCode != helpersHashChange) {
            // Called only when this pass changed the helper hash, so an unchanged layout does not
            // notify again.
            onHelpersChanged()
        }
    }
}
