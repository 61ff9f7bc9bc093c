/*
 * Shows end-of-game choices when GameViewModel emits ShowEndGameDialog, and sends the chosen
 * action to GameViewModel, BoardViewModel or both. EndGameOptionsDialog keeps two remembered
 * visibility flags, and only one dialog is drawn at a time. The effect collector checks the board
 * state first: an ended game calls onExit, an abortable AI game is saved for later without a
 * dialog, and any other game opens the options dialog. In an OTB game, resigning closes the
 * options dialog and opens a second one that asks which colour resigns. The two content
 * composables hold no state, so the previews can render them with their default no-op callbacks.
 */
package com.ralraria.chessup.presentation.game

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.GameStatus
import com.github.bhlangonijr.chesslib.Side

@Composable
fun EndGameOptionsDialog(
    gameViewModel: GameViewModel,
    boardViewModel: BoardViewModel,
    onExit: () -> Unit,
) {
    // These flags live only while this composable stays in composition. Because the rendering
    // below uses if / else if, the OTB dialog appears only when the options flag is false.
    var showEndGameOptionsDialog by remember { mutableStateOf(false) }
    var showEndGameOptionsOTBDialog by remember { mutableStateOf(false) }

    // Remembering the lambda keeps the same instance across recompositions, so the dialog
    // parameters stay stable and the LaunchedEffect closure still clears the current state.
    val dismissDialog: () -> Unit = remember {
        {
            showEndGameOptionsDialog = false
        }
    }

    val dismissOTBDialog: () -> Unit = remember {
        {
            showEndGameOptionsOTBDialog = false
        }
    }

    if (showEndGameOptionsDialog) {
        // This is read on every recomposition, so the button layout always matches the current
        // opponent type.
        val aiGame = boardViewModel.uiState.opponentPlayer.playerType == PlayerType.AI

        val isGameAbortable = boardViewModel.uiState.isGameAbortable

        EndGameDialogContent(
            aiGame = aiGame,
            onDismissRequest = dismissDialog,
            onResignGame = {
                if (boardViewModel.opponentType == OpponentType.OTB) {
                    // In an over-the-board game, the app still has to ask which colour is
                    // resigning. Clearing the options flag first lets the else-if branch draw the
                    // side picker on the next composition.
                    dismissDialog()
                    showEndGameOptionsOTBDialog = true
                } else {
                    // Non-OTB resignation is reported to both view models, and then the dialog
                    // closes.
                    gameViewModel.onEvent(GameViewModel.Event.ResignGameClicked)
                    boardViewModel.onEvent(UIEvent.ResignGame)
                    dismissDialog()
                }
            },
            onOfferDraw = {
                if (boardViewModel.uiState.opponentPlayer.playerType == PlayerType.AI) {
                    // A draw offer against the AI goes to the board view model, and any other draw
                    // offer goes to the game view model. The dialog closes in both cases.
                    boardViewModel.onEvent(UIEvent.OfferAIDraw)
                } else {
                    gameViewModel.onEvent(GameViewModel.Event.OfferDrawClicked)
                }
                dismissDialog()
            },
            onAbortGame = {
                gameViewModel.onEvent(GameViewModel.Event.AbortGameClicked)
                boardViewModel.onEvent(UIEvent.AbortGame)
                dismissDialog()
            },
            onSaveForLater = {
                gameViewModel.onEvent(GameViewModel.Event.SaveForLater)
                dismissDialog()
            },
            gameAbortable = isGameAbortable
        )
    } else if (showEndGameOptionsOTBDialog) {

        // Each button passes the opposite colour to the one that resigns. Tapping Black sends
        // ResignOTBGame(Side.WHITE), and tapping White sends ResignOTBGame(Side.BLACK).
        EndGameOTBDialogContent(
            onDismissRequest = dismissOTBDialog,
            onBlackResign = {
                boardViewModel.onEvent(UIEvent.ResignOTBGame(Side.WHITE))
                dismissOTBDialog()
            },
            onWhiteResign = {
                boardViewModel.onEvent(UIEvent.ResignOTBGame(Side.BLACK))
                dismissOTBDialog()
            }
        )
    }

    // The Unit key starts one collector for this composable's lifetime and does not restart it on
    // recomposition. The collector stops when the composable leaves composition.
    LaunchedEffect(Unit) {
        gameViewModel.effect.collect { effect ->
            when (effect) {
                is GameViewModel.Effect.ShowEndGameDialog -> {
                    // uiState is read when the effect arrives rather than captured earlier, so the
                    // decision uses the state at that moment.
                    val gameStatus = boardViewModel.uiState.gameStatus
                    val isGameAbortable = boardViewModel.uiState.isGameAbortable
                    val isAiGame =
                        boardViewModel.uiState.opponentPlayer.playerType == PlayerType.AI

                    // When the game has already ended, there is nothing to choose, so the caller's
                    // exit runs straight away.
                    if (gameStatus is GameStatus.GameEnded) {
                        onExit()
                    } else {
                        // Example: an AI game that is still abortable is saved for later, and no
                        // dialog opens. An AI game that is no longer abortable, or any non-AI
                        // game, shows the options dialog.
                        if (isGameAbortable && isAiGame) {
                            gameViewModel.onEvent(GameViewModel.Event.SaveForLater)
                            dismissDialog()
                        } else {
                            showEndGameOptionsDialog = true
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Button sets: with aiGame true it shows Resign, Offer draw and Save for later. With aiGame false
 * it shows Abort when gameAbortable is true, otherwise Resign, followed by Offer draw. A Cancel
 * button always comes last.
 */
@Composable
private fun EndGameDialogContent(
    aiGame: Boolean,
    onDismissRequest: () -> Unit = {},
    onResignGame: () -> Unit = {},
    onOfferDraw: () -> Unit = {},
    onAbortGame: () -> Unit = {},
    onSaveForLater: () -> Unit = {},
    gameAbortable: Boolean = true
) {
    ChessUpTheme {
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // In this branch gameAbortable has no effect; the AI layout depends only on
                    // aiGame.
                    if (aiGame) {
                        GameEndButton(
                            title = stringResource(id = R.string.resign_game),
                            onClick = onResignGame
                        )

                        GameEndButton(
                            title = stringResource(id = R.string.offer_draw),
                            onClick = onOfferDraw
                        )

                        GameEndButton(
                            title = stringResource(id = R.string.save_for_later),
                            onClick = onSaveForLater
                        )
                    } else {
                        if (gameAbortable) {
                            GameEndButton(
                                title = stringResource(id = R.string.abort_game),
                                onClick = onAbortGame
                            )
                        } else {
                            GameEndButton(
                                title = stringResource(id = R.string.resign_game),
                                onClick = onResignGame
                            )
                        }
                        GameEndButton(
                            title = stringResource(id = R.string.offer_draw),
                            onClick = onOfferDraw
                        )
                    }

                    // Cancel calls the same onDismissRequest as tapping outside the dialog or
                    // pressing back, so both paths clear the same flag.
                    Button(
                        onClick = onDismissRequest,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.action),
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.cancel),
                            color = colorResource(id = R.color.white)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Side picker for resigning an OTB game. It shows a prompt, Black and White buttons, and Cancel,
 * and each button only forwards its callback.
 */
@Composable
private fun EndGameOTBDialogContent(
    onDismissRequest: () -> Unit = {},
    onBlackResign: () -> Unit = {},
    onWhiteResign: () -> Unit = {}
) {
    ChessUpTheme {
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.who_is_resigning),
                        color = colorResource(id = R.color.title)
                    )

                    // The Black button means Black is resigning. The caller maps that choice to
                    // the opposite Side.
                    GameEndButton(
                        title = stringResource(id = R.string.black),
                        onClick = onBlackResign
                    )

                    GameEndButton(
                        title = stringResource(id = R.string.white),
                        onClick = onWhiteResign
                    )

                    Button(
                        onClick = onDismissRequest,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.action),
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.cancel),
                            color = colorResource(id = R.color.white)
                        )
                    }
                }
            }
        }
    }
}

/**
 * With aiGame false and gameAbortable left at its default of true, these previews show Abort,
 * Offer draw and Cancel in light and dark mode.
 */
@Preview(name = "Light", uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun EndGameDialogPreview() {
    EndGameDialogContent(aiGame = false)
}

@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun EndGameDialogPreviewDark() {
    EndGameDialogContent(aiGame = false)
}

/**
 * These previews use the no-op default callbacks, so they render the OTB layout without any view
 * model.
 */
@Preview(name = "OTBLight", uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun EndGameOTBDialogContentPreview() {
    EndGameOTBDialogContent()
}

@Preview(name = "OTBDark", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun EndGameOTBDialogContentPreviewDark() {
    EndGameOTBDialogContent()
}
