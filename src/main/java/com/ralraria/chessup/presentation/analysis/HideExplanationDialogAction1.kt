/*
 * Callable that hides the explanation dialog by passing its held state and false to
 * setShowExplanationDialog.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.runtime.MutableState

@Suppress("NewApi")
class HideExplanationDialogAction1(
    private val showExplanationDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowExplanationDialog(showExplanationDialogState, false)
    }
}
