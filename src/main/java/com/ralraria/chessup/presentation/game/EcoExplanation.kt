/*
 * Shows one ECOEntity in a rounded dialog: its name as a centred title, then its eco code and its
 * pgn text. A tap outside and the button both call onClose, so the caller decides when the dialog
 * goes by no longer composing it.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.ralraria.chessup.database.model.ECOEntity

/**
 * Dialog telling about an opening: its name, ECO code and moves; OK or a tap outside closes it.
 */
@Composable
fun EcoExplanation(eco: ECOEntity, onClose: () -> Unit = {}) {
    Dialog(onDismissRequest = onClose) {
        // Clipping the Surface gives its background 16dp rounded corners.
        Surface(modifier = Modifier.clip(RoundedCornerShape(16.dp))) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // h6 comes from the current MaterialTheme, so the title's size follows the app
                // theme.
                Text(text = eco.name, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
                Text(modifier = Modifier.padding(top = 8.dp), text = eco.eco)
                Text(modifier = Modifier.padding(top = 16.dp), text = eco.pgn, textAlign = TextAlign.Center)
                // Calls the same onClose as onDismissRequest, so both ways of closing run the same
                // code.
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = onClose,
                    shape = RoundedCornerShape(12.dp),
                    content = ComposableSingletonsEcoExplanationKt.`lambda-1`,
                )
            }
        }
    }
}
