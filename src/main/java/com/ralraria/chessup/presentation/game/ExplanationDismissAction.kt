/*
 * Hides the explanation dialog when invoked by writing false to its shared state.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState

internal class ExplanationDismissAction(private val showExplanationDialogState: MutableState<Boolean>)  : () -> Unit {
    override fun invoke() {
        showExplanationDialogState.value = false
    }
}
