/*
 * Shows the opening-complete dialog from shared state. The title comes from openingName, and
 * dismissing clears showOpeningComplete so that whoever owns that flag can hide the dialog.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.material.Text
import androidx.compose.material.Surface
import androidx.compose.material.Button
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun AnimatedVisibilityScope.OpeningCompleteContent(
    showOpeningComplete: MutableState<Boolean>,
    openingName: MutableState<String>,
) {
    // remember keeps one dismiss lambda across recompositions, while reading openingName.value
    // here recomposes the dialog whenever the title changes.
    OpeningCompleteDialog(onDismiss = remember { { showOpeningComplete.value = false } }, title = openingName.value)
}

/** The opening-complete dialog's panel: its title and an OK button that dismisses it. */
@Composable
internal fun OpeningCompleteDialogContent(title: String, onDismiss: () -> Unit) {
    // Padding is applied before clip, so the 16dp margin stays outside and only the surface itself
    // gets rounded corners.
    Surface(modifier = Modifier.padding(16.dp).clip(RoundedCornerShape(16.dp))) {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Long titles wrap, and each line stays centred.
            Text(text = title, textAlign = TextAlign.Center)
            Button(modifier = Modifier.padding(top = 16.dp), onClick = onDismiss, shape = RoundedCornerShape(12.dp), content = okButtonText)
        }
    }
}
