/*
 * Builds the in-game chess screen in Compose: a constraint-laid-out board area with control
 * buttons, plus overlays for promotion, remote game events, end-game options, draw offers,
 * configuration and analysis loading. GameUI starts two coroutines on first composition. One
 * collects the board view model's effect flow and the other its game-state flow, and each
 * collector is handed local state holders. The control row turns each entry of
 * boardViewModel.gameControls into a button that sends an event to one of the two view models.
 * handleBoardEffect maps a few board effects to navigation or a follow-up event.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.constraintlayout.compose.ConstraintLayout
import android.content.Context
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.FenStringSyncType
import com.ralraria.chessup.presentation.board.GameControls

@Composable
fun GameUI(
    navController: NavController,
    boardViewModel: BoardViewModel,
    gameViewModel: GameViewModel,
    onToggleClock: () -> Unit,
    connectionState: BleConnectionState,
    onExit: () -> Unit
) {
    // These holders survive recomposition through remember but start fresh if GameUI leaves and
    // re-enters composition.
    val context = LocalContext.current
    val showGameConfigScreen = remember { mutableStateOf(false) }
    val openingComplete = remember { mutableStateOf(false) }
    val currentMoveIndex = remember { mutableStateOf(0) }
    // Remembered so the same lambda instance is passed on every recomposition; it only ever hides
    // the configuration dialog.
    val dismissHandler = remember { { showGameConfigScreen.value = false } }
    val openingCompleteText = remember { mutableStateOf("") }

    // Keyed on Unit, so collection starts once when GameUI enters composition and is cancelled
    // when it leaves; new arguments on recomposition do not restart it.
    LaunchedEffect(Unit) {
        boardViewModel.effect.collect(
            GameUIEffectCollector(navController, context, boardViewModel, openingComplete, openingCompleteText)
        )
    }

    // A second LaunchedEffect is needed because collect suspends, so one coroutine could not
    // collect both flows in turn.
    LaunchedEffect(Unit) {
        boardViewModel.effectGameState.collect(GameUIMoveIndexCollector(currentMoveIndex))
    }

    ChessUpTheme {
        Scaffold {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // GameUiConstraintContent returns a composable lambda, which the trailing ()
                // invokes at once inside the ConstraintLayout scope.
                GameUiConstraintContent(this, {}, boardViewModel, gameViewModel, navController, onToggleClock, connectionState)()
            }
            AnimatedVisibility(openingComplete.value) {
                OpeningCompleteContent(openingComplete, openingCompleteText)
            }
        }
        // These are placed after the Scaffold inside the theme, so they are composed on every
        // recomposition of GameUI, not only when an event arrives.
        PromotionUI(boardViewModel)
        RemoteGameEventHandler(boardViewModel)
        EndGameOptionsDialog(gameViewModel, boardViewModel, onExit)
        DrawOfferDialog(gameViewModel, boardViewModel)
        if (showGameConfigScreen.value) {
            GameConfigurationScreen(boardViewModel, dismissHandler)
        }
        AnalysisLoading(boardViewModel, onExit)
    }
}

@Preview
@Composable
fun OpeningCompleteDialogPreview() {
    // The long argument checks how the title wraps when it outgrows the dialog.
    OpeningCompleteDialog(
        title = stringResource(
            R.string.opening_sequence_completed,
            "Something massive and long that will take up a ton of room and " +
                    "see how this previews when the dialog just can't add any more and " +
                    "it just keeps growing"
        )
    )
}

/**
 * With the default no-op onDismiss, back presses and outside taps reach the dialog but leave it
 * open.
 */
@Composable
fun OpeningCompleteDialog(
    onDismiss: () -> Unit = {},
    title: String
) {
    ChessUpTheme {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            OpeningCompleteDialogContent(title, onDismiss)
        }
    }
}

@Composable
internal fun GameControls(
    boardViewModel: BoardViewModel,
    gameViewModel: GameViewModel,
    onToggleClock: () -> Unit,
    connectionState: BleConnectionState
) {
    // Buttons appear in list order, and EXIT_GAME produces no button here.
    boardViewModel.gameControls.forEach {
        when (it) {
            GameControls.UNDO_ALL ->
                GameControlButton(
                    onClick = { boardViewModel.onEvent(UIEvent.UndoAllMoves) },
                    content = undoAllIcon
                )

            GameControls.UNDO ->
                GameControlButton(
                    onClick = { boardViewModel.onEvent(UIEvent.UndoMove) },
                    content = undoIcon
                )

            GameControls.REDO ->
                GameControlButton(
                    onClick = { boardViewModel.onEvent(UIEvent.RedoMove) },
                    content = redoIcon
                )

            GameControls.REDO_ALL ->
                GameControlButton(
                    onClick = { boardViewModel.onEvent(UIEvent.RedoAllMoves) },
                    content = redoAllIcon
                )

            GameControls.END_GAME_OPTIONS ->
                GameControlButton(
                    onClick = { gameViewModel.onEvent(GameViewModel.Event.EndGameClicked) },
                    content = resignIcon
                )

            GameControls.CRYSTAL_BALL -> {
                GameControlButton(
                    boardViewModel.uiState.movePredictionEnabled,
                    onClick = { boardViewModel.onEvent(UIEvent.MovePredictionClicked) },
                    content = crystalBallIcon
                )
            }

            GameControls.EXIT_GAME -> {}
        }
    }
    // the white timer is only collected when the black timer is not shown
    if ((showTime(boardViewModel.blackTimerFlow.collectAsState().value, connectionState == BleConnectionState.Connected)
                || showTime(boardViewModel.whiteTimerFlow.collectAsState().value, connectionState == BleConnectionState.Connected))
        && !boardViewModel.isHistoricalGame()
    ) {
        // Shown when either timer is positive on a connected board and the game is not historical.
        // For example, black 0 and white 30000 while connected gives true. If the board is
        // disconnected, both checks are false.
        GameControlButton(
            onClick = remember(onToggleClock) { { onToggleClock() } },
            content = clockIcon
        )
    }
}

@Composable
private fun GameConfigurationScreen(
    viewModel: BoardViewModel,
    onDismissRequest: () -> Unit = {}
) {
    // The search depth is read once and stored as a float, so a depth of 12 becomes 12.0f. Later
    // recompositions do not re-read the repository.
    val level = remember {
        mutableStateOf(
            viewModel.stockfishRepository.getSearchDepth().toFloat()
        )
    }
    ChessUpTheme {
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            GameConfigurationSurface(onDismissRequest, level, viewModel)
        }
    }
}

/**
 * Zero or negative milliseconds never show time. The flag defaults to true, so a caller that omits
 * it tests the time alone.
 */
private fun showTime(
    timeMillis: Long,
    boardConnected: Boolean = true
): Boolean = timeMillis > 0L && boardConnected

internal fun handleBoardEffect(
    effect: BoardViewModel.Effect,
    navController: NavController,
    context: Context,
    viewModel: BoardViewModel
) {
    // IllegalMove and any effect not listed do nothing here. SelectBoardSyncType is answered right
    // away with BoardToApp, and GameDenied pops the navigation back stack.
    when (effect) {
        BoardViewModel.Effect.IllegalMove -> {}
        BoardViewModel.Effect.SelectBoardSyncType ->
            viewModel.onEvent(UIEvent.SelectBoardSyncType(FenStringSyncType.BoardToApp))

        BoardViewModel.Effect.GameDenied -> {
            navController.popBackStack()
        }

        else -> {}
    }
}
