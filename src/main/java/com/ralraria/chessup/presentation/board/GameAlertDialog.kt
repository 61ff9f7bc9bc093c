/*
 * Shows an end-of-game dialog once the board state reports a finished game. GameStateAlertDialog
 * reads UIState, picks a localized message for the result type, and passes the title and message
 * to GameAlertDialog. GameAlertDialog wraps a themed Dialog around GameAlertDialogContent. A
 * remembered flag keeps the dialog hidden after it is dismissed, for as long as this composable
 * stays in composition.
 */
package com.ralraria.chessup.presentation.board

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.game.R
import com.ralraria.chessup.utils.getSideName
import com.github.bhlangonijr.chesslib.Side

@Composable
internal fun GameStateAlertDialog(uiState: UIState) {
    // Returning before any composable is called means nothing is drawn while the game is still
    // running, and the check lets later lines read gameResultType and winnerSide.
    if (uiState.gameStatus !is GameStatus.GameEnded) {
        return
    }

    // Kept because getSideName takes a Context, not a composition resource lookup.
    val context = LocalContext.current

    val title = stringResource(R.string.game_over)
    // For CHECKMATE, RESIGN and TIMEOUT, a null winnerSide returns from the whole composable, so
    // no dialog is shown at all rather than one with a missing name.
    val message = when (uiState.gameStatus.gameResultType) {
        // The Side value itself is the format argument here, so its toString is shown, whereas
        // RESIGN and TIMEOUT format the side through getSideName.
        GameEndResultType.CHECKMATE -> stringResource(
            R.string.game_over_message_checkmate,
            uiState.gameStatus.winnerSide ?: return
        )

        GameEndResultType.DRAW -> stringResource(R.string.game_over_message_draw)
        GameEndResultType.STALEMATE -> stringResource(R.string.game_over_message_stalemate)
        GameEndResultType.FIFTY_MOVE -> stringResource(R.string.game_over_message_fifty_moves_rule)
        GameEndResultType.INSUFFICIENT_MATERIAL -> stringResource(
            R.string.game_over_message_insufficient_material
        )

        GameEndResultType.THREEFOLD_REPETITION -> stringResource(
            R.string.game_over_message_threefold_repetition
        )

        GameEndResultType.RESIGN -> {
            val side: Side = uiState.gameStatus.winnerSide ?: return
            // The resigning player is the one on the side opposite the winner
            val playerName = when (side) {
                // For example, if White wins and the black player has no name, the message names
                // the resigner as "BLACK".
                Side.WHITE -> uiState.blackPlayer.playerName ?: uiState.blackPlayer.side.name
                Side.BLACK -> uiState.whitePlayer.playerName ?: uiState.whitePlayer.side.name
            }
            stringResource(R.string.resign_game_message, playerName, side.getSideName(context))
        }

        GameEndResultType.ABORT -> {
            // Only a match with the opponent's side blames the opponent; any other value of
            // abortedGameSide attributes the abort to the device player.
            val playerName: String = if (uiState.abortedGameSide == uiState.opponentPlayer.side) {
                uiState.opponentPlayer
            } else {
                uiState.devicePlayer
            }.let {
                it.playerName ?: it.side.name
            }
            stringResource(R.string.abort_game_message, playerName)
        }

        GameEndResultType.TIMEOUT -> {
            Log.d("LichessRemoteGameRepository", " show timeout dialog")
            // A timeout message names only the winning side, never the player who ran out of time.
            val winnerSide: Side = uiState.gameStatus.winnerSide ?: return
            Log.d("LichessRemoteGameRepository", " show timeout dialog winner is not null")
            stringResource(
                R.string.timeout_game_message,
                winnerSide.getSideName(context)
            )
        }
    }

    // Starts true on first entry. Both the dialog's dismiss request (back press or tap outside)
    // and the button clear it, and nothing here sets it back to true.
    var showDialog by remember { mutableStateOf(true) }
    if (showDialog) {
        GameAlertDialog(
            onDismissRequest = { showDialog = false },
            title = title,
            message = message,
            content = {
                Button(
                    onClick = { showDialog = false },
                    modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                    content = {

                    }
                )
            }
        )
    }
}

@Composable
private fun GameAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    content: @Composable () -> Unit,
) {
    // The theme is applied inside this function because a Dialog opens its own window.
    ChessUpTheme {
        Dialog(onDismissRequest = onDismissRequest) {
            GameAlertDialogContent(
                title = title,
                message = message,
                button = content
            )
        }
    }
}

// Title over message, with the dismiss button below.
@Composable
private fun GameAlertDialogContent(
    title: String,
    message: String,
    button: @Composable () -> Unit,
) {
    // The Surface supplies the rounded, themed background that the dialog window itself lacks.
    Surface(shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = title, style = MaterialTheme.typography.h6)
            Text(text = message, modifier = Modifier.padding(vertical = 16.dp))
            button()
        }
    }
}

@Preview
@Composable
private fun GameAlertDialogPreview() {
    MaterialTheme {
    }
}
