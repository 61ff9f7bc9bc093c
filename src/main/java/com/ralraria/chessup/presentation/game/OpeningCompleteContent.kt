package com.ralraria.chessup.presentation.game

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun AnimatedVisibilityScope.OpeningCompleteContent(
    showOpeningComplete: MutableState<Boolean>,
    openingName: MutableState<String>,
) {
    // The remembered dismiss lambda keeps the first showOpeningComplete passed in, even after
    // recomposition.
    OpeningCompleteDialog(onDismiss = remember { { showOpeningComplete.value = false } }, title = openingName.value)
}
