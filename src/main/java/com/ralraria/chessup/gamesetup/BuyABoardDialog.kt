/*
 * Shows a modal dialog, wrapped in ChessUpTheme, that offers to buy a board or cancel, and reports
 * the choice through two callbacks. The cancel button and any dismiss request both go to onCancel,
 * while the buy button goes to onBuyBoardClicked. The dialog keeps no state of its own, so the
 * caller decides when to stop showing it.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ralraria.chessup.common.ui.theme.ChessUpTheme

@Preview
@Composable
fun BuyABoardDialogPreview() {
    // Called with no arguments, so it uses the empty default callbacks and tapping either button
    // in the preview does nothing.
    BuyABoardDialog()
}

@Preview
@Composable
fun BuyABoardDialogPreviewDark() {
    BuyABoardDialog()
}

/**
 * Both callbacks default to empty lambdas, so a caller that leaves out onCancel gets a cancel
 * button and back press that have no effect, and the dialog stays up for as long as the caller
 * keeps composing it.
 */
@Composable
fun BuyABoardDialog(
    onCancel: () -> Unit = {},
    onBuyBoardClicked: () -> Unit = {}
) {
    ChessUpTheme {
        // Tapping outside is turned off, so only the back press (left at its default) or the
        // cancel button can reach onCancel.
        Dialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(
                dismissOnClickOutside = false
            )
        ) {
            // Clipping the Surface to a 16dp rounded shape keeps its background from showing
            // square corners.
            Surface(
                modifier = Modifier.clip(RoundedCornerShape(16.dp))
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = stringResource(R.string.ble_disconnect_title),
                        style = MaterialTheme.typography.h6
                    )
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = stringResource(R.string.ble_disconnect_message), textAlign = TextAlign.Center
                    )
                    Button(modifier = Modifier.padding(top = 16.dp),
                        shape = RoundedCornerShape(12.dp),
                        onClick = onBuyBoardClicked) {
                        Text(
                            text = stringResource(R.string.button_buy_board_text),
                            color = Color.White
                        )
                    }
                    // The one positional argument to outlinedButtonColors sets the background
                    // colour, so this button is filled grey rather than see-through, and the white
                    // label depends on that fill to stand out.
                    OutlinedButton(
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            colorResource(R.color.button_grey)
                        ),
                        onClick = onCancel) {
                        Text(
                            text = stringResource(R.string.button_cancel_text),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
