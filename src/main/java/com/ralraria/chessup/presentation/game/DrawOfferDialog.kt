/*
 * Shows a draw-offer modal when the opponent offers a draw, and sends an accept event back to the
 * board view model. DrawOfferDialog keeps a local showDialog flag: a collector on the board's
 * effect stream sets it, and every close path clears it. DrawOfferContent draws the dialog from a
 * title and two callbacks, and GameEndButton is the shared white-labelled button it uses for
 * accepting.
 */
package com.ralraria.chessup.presentation.game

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel

@Composable
fun DrawOfferDialog(
    gameViewModel: GameViewModel,
    boardViewModel: BoardViewModel,
) {
    // Remembered so the flag survives recomposition; it starts false, so nothing appears until a
    // DrawOffer effect arrives.
    var showDialog by remember { mutableStateOf(false) }
    // One close action shared by decline, back/outside-tap dismissal and the end of accepting, so
    // every path hides the dialog the same way.
    val dismissDialog: () -> Unit = { showDialog = false }

    if (showDialog) {
        // When the opponent's playerName is null, the title falls back to the R.string.someone
        // text.
        DrawOfferContent(
            stringResource(R.string.draw_offer_title, boardViewModel.uiState.opponentPlayer.playerName ?: stringResource(R.string.someone)),
            dismissDialog,
            onAcceptDraw = {
                boardViewModel.onEvent(UIEvent.AcceptDrawOffer)
                dismissDialog()
            }
        )
    }

    // Show the dialog whenever the opponent offers a draw.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when this composable enters composition and
        // runs until it leaves. Effects other than DrawOffer are ignored.
        boardViewModel.effect.collect { effect ->
            if (effect is BoardViewModel.Effect.DrawOffer) {
                // A second offer while the dialog is open sets the flag to true again, so nothing
                // changes on screen.
                showDialog = true
            }
        }
    }
}

@Composable
private fun DrawOfferContent(
    title: String,
    onDismissRequest: () -> Unit = {},
    onAcceptDraw: () -> Unit = {},
) {
    ChessUpTheme {
        // Back press or a tap outside calls onDismissRequest, which acts like declining: the
        // dialog closes and no event is sent.
        Dialog(onDismissRequest = onDismissRequest) {
            Surface(
                modifier = Modifier,
                shape = RoundedCornerShape(16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 48.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        title,
                        color = colorResource(R.color.title)
                    )
                    GameEndButton(
                        stringResource(R.string.accept),
                        onAcceptDraw
                    )
                    // Declining only closes the dialog and sends no event to the view model.
                    Button(
                        colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.action)
                            ),
                        onClick = onDismissRequest,
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text(stringResource(R.string.decline_draw))
                    }
                }
            }
        }
    }
}

/**
 * Rounded 12dp button with default button colours and a white label.
 */
@Composable
internal fun GameEndButton(
    title: String,
    onClick: () -> Unit,
) {
    Button(
        modifier = Modifier,
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(
            title,
            color = colorResource(R.color.white)
        )
    }
}
