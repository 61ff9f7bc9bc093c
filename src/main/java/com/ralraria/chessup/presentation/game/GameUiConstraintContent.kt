/*
 * Lays out the game screen inside a ConstraintLayout scope: a top row with the BLE control and
 * info/exit buttons, an opening status bar, two player panels, the board with an optional analysis
 * bar, and a bottom row of game controls. GameUiConstraintContent is itself a composable function
 * object, so each invocation rebuilds the refs and attaches every child to one of them through a
 * constraint block. Blocks that depend on other refs are wrapped in remember, keyed on those refs.
 * Board state, timers and analysis values are read from BoardViewModel. Clicks go back through
 * handler objects and createOnPlayerClick, which picks a navigation route for each player panel.
 */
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
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.model.HintUIColor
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
@Suppress("UNCHECKED_CAST")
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
        // Clears the scope's earlier constraints so that createRefs on each recomposition starts
        // from a fresh set rather than adding to the previous one.
        scope.reset()
        // Six refs are destructured in order; whitePlayer and blackPlayer actually anchor the top
        // and bottom panels, which may hold either colour depending on rotation.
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
                .constrainAs(ref = infoAndExistButtonsRef, constrainBlock = GameUIParentConstraint),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // BleControl and the info/exit buttons share the top row and are pushed to opposite
            // ends by SpaceBetween.
            BleControl(gameViewModel.analyticsManager)
            InfoAndExitButtons(
                onInfoClicked = NewGameHelpClick(gameViewModel),
                onExitClicked = GameUIBackClicked(gameViewModel)
            )
        }

        val playerState = boardViewModel.uiState
        // Rotation decides who sits on top: with rotateBoard true, black is shown on top and white
        // at the bottom; with it false, white is on top.
        val topPlayer = if(playerState.rotateBoard) playerState.blackPlayer else playerState.whitePlayer
        CurrentGameStatus(
            modifier = Modifier.constrainAs(
                ref = statusBarRef,
                constrainBlock = remember(infoAndExistButtonsRef) { ConstrainBelowRow(infoAndExistButtonsRef) }
            ),
            isInOpeningBook = boardViewModel.uiState.currentlyInBook,
            openingName = boardViewModel.uiState.openingName,
            opening = boardViewModel.uiState.opening,
        )
        // The panel is marked active when the side to move equals its side; its own captures come
        // from its side's list and the opponent's captures from the other list.
        Player(
            modifier = Modifier
                .constrainAs(
                    ref = whitePlayer,
                    constrainBlock = remember(statusBarRef) { ConstrainBelowGameStatus(statusBarRef) }
                )
                .padding(horizontal = 0.dp, vertical = 4.dp),
            active = boardViewModel.uiState.currentSide == topPlayer.side,
            player = topPlayer,
            capturedPieces = when (topPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.whiteCaptures
                Side.BLACK -> boardViewModel.uiState.blackCaptures
            },
            opponentCapturedPieces = when (topPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.blackCaptures
                Side.BLACK -> boardViewModel.uiState.whiteCaptures
            },
            timeMillis = if (boardViewModel.uiState.rotateBoard) {
                // Timer choice mirrors topPlayer: rotated shows the black clock, otherwise the
                // white clock; collectAsState subscribes during composition, so each timer
                // emission recomposes this content.
                boardViewModel.blackTimerFlow.collectAsState().value
            } else {
                boardViewModel.whiteTimerFlow.collectAsState().value
            },
            hideEloOrAssistance = boardViewModel.hideEloOrAssistance,
            onClick = createOnPlayerClick(
                boardViewModel = boardViewModel,
                navController = navController,
                player = topPlayer,
            ),
        )
        // Always the complement of topPlayer, so each colour appears in exactly one panel.
        val bottomPlayer = if(boardViewModel.uiState.rotateBoard) playerState.whitePlayer else playerState.blackPlayer
        // Anchored through buttonsRef even though the buttons row is declared later; this works
        // because all refs were created up front.
        Player(
            modifier = Modifier
                .constrainAs(
                    ref = blackPlayer,
                    constrainBlock = remember(buttonsRef) { ConstrainAboveButtons(buttonsRef) }
                )
                .padding(horizontal = 0.dp, vertical = 4.dp),
            player = bottomPlayer,
            active = boardViewModel.uiState.currentSide == bottomPlayer.side,
            capturedPieces = when (bottomPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.whiteCaptures
                Side.BLACK -> boardViewModel.uiState.blackCaptures
            },
            opponentCapturedPieces = when (bottomPlayer.side) {
                Side.WHITE -> boardViewModel.uiState.blackCaptures
                Side.BLACK -> boardViewModel.uiState.whiteCaptures
            },
            timeMillis = if (boardViewModel.uiState.rotateBoard) {
                // Uses the clock opposite to the top panel's, matching bottomPlayer's colour in
                // both rotation states.
                boardViewModel.whiteTimerFlow.collectAsState().value
            } else {
                boardViewModel.blackTimerFlow.collectAsState().value
            },
            onClick = createOnPlayerClick(
                boardViewModel = boardViewModel,
                navController = navController,
                player = bottomPlayer,
            ),
        )
        // The controls row is pinned with a fixed block passed directly, with no remember, since
        // it takes no ref.
        Row(
            modifier = Modifier.constrainAs(
                ref = buttonsRef,
                constrainBlock = ConstrainToParentBottom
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
                    // The board row is constrained between the top and bottom player panels, so it
                    // occupies whatever height they leave.
                    BetweenPlayers(
                        player1 = whitePlayer,
                        player2 = blackPlayer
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
                // The colour and legal-move arrays are cast to Array<HintUIColor>; the class-level
                // UNCHECKED_CAST suppression covers these casts.
                Board(
                    uiState = boardViewModel.uiState,
                    boardArray = boardViewModel.boardArray,
                    colorArray = boardViewModel.colorArray as Array<HintUIColor>,
                    effectFlow = boardViewModel.effect,
                    animationDuration = boardViewModel.animationDuration,
                    bestMoveSquares = boardViewModel.analysisValue.bestMoveArray,
                    moveSquare = boardViewModel.analysisValue.moveSquare,
                    analysisMode = boardViewModel.analysisMode,
                    analysisQuality = boardViewModel.analysisValue.moveQuality,
                    movePredictionMode = boardViewModel.uiState.movePredictionEnabled,
                    legalMoves = boardViewModel.legalMoveArray as Array<HintUIColor>,
                    connectionState = connectionState,
                    onSquareClicked = SquareClickHandler(
                        boardViewModel = boardViewModel,
                    )
                )
                // The analysis bar is added under the board in the same Column only while live
                // analysis is on.
                if (boardViewModel.liveAnalysis) {
                    AnalysisBar(
                        modifier = Modifier,
                        displayValue = boardViewModel.analysisValue.displayValue,
                        percentage = boardViewModel.analysisValue.percentage
                    )
                }
            }
        }
    }
}

/**
 * Builds the click action for a player panel from the current state rather than from a stored
 * handler, so the result reflects devicePlayer and opponent settings at composition time.
 */
internal fun createOnPlayerClick(
    boardViewModel: BoardViewModel,
    navController: NavController,
    player: PlayerModel,
): () -> Unit {
    // Branches are tested in order, and the first match wins.
    return when {
        // The device owner's panel opens PlayerInfo regardless of opponent type, because this test
        // runs before the opponent checks.
        player == boardViewModel.uiState.devicePlayer -> {
            { navController.navigate("PlayerInfo") }
        }

        // This branch does not check which player was passed, so any panel other than the device
        // player's qualifies. For example, in an OTB game against a HUMAN opponent, tapping the
        // other panel opens PlayerInfoOpponent. With any other opponent type or player type it
        // falls through to the empty lambda, and the tap does nothing.
        boardViewModel.selectedOpponentType == OpponentType.OTB &&
            PlayerType.HUMAN == boardViewModel.uiState.opponentPlayer.playerType -> {
            { navController.navigate("PlayerInfoOpponent") }
        }

        else -> {
            { }
        }
    }
}
