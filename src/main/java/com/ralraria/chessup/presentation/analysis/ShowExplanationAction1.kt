/*
 * Callable taking an explanation resource id. It stores the id through setExplanationValue first,
 * then passes true to setShowExplanationDialog, using its two held states.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.runtime.MutableState

@Suppress("NewApi")
class ShowExplanationAction1(
    private val explanationValueState: MutableState<Int>,
    private val showExplanationDialogState: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(explanation: Int) {
        setExplanationValue(explanationValueState, explanation)
        setShowExplanationDialog(showExplanationDialogState, true)
    }
}
