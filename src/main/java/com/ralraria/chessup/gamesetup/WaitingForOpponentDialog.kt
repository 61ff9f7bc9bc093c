/*
 * Shows a themed modal dialog with a title, an indeterminate spinner and a Cancel button while a
 * game waits for an opponent, plus light and dark previews. The back press and the button both
 * call the same onCancel callback, and taps outside the dialog are ignored. The default no-op
 * callback lets the previews render without any wiring.
 */
package com.ralraria.chessup.gamesetup

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralraria.chessup.common.ui.theme.ChessUpTheme

@Composable
fun WaitingForOpponentDialog(
    onCancel: () -> Unit = {},
) {
    ChessUpTheme {
        // Turning off dismissOnClickOutside leaves back press and Cancel as the only ways out, and
        // both go through onCancel.
        Dialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(
                dismissOnClickOutside = false,
            ),
        ) {
            // The clip, not the Surface shape, rounds the background corners.
            Surface(
                modifier = Modifier.clip(RoundedCornerShape(16.dp)),
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        text = "Waiting for opponent",
                        style = MaterialTheme.typography.h6,
                    )
                    // No progress value is passed, so the spinner runs until the caller stops
                    // showing the dialog.
                    CircularProgressIndicator()
                    Button(
                        onClick = onCancel,
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text(text = "Cancel")
                    }
                }
            }
        }
    }
}

@Preview(name = "Light", showBackground = true)
@Composable
fun WaitingForOpponentDialogPreview() {
    WaitingForOpponentDialog()
}

/**
 * This preview renders the same dialog with the night UI mode set.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun WaitingForOpponentDialogPreviewDark() {
    WaitingForOpponentDialog()
}
