package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState

internal class ExplanationClickHandler(
    private val explanationValueState: MutableState<Int>,
    private val showExplanationDialogState: MutableState<Boolean>,
) : (Int) -> Unit {
    /**
     * The value is stored before the dialog flag is set, so the dialog opens with it.
     */
    override fun invoke(explanationValue: Int) {
        explanationValueState.value = explanationValue
        showExplanationDialogState.value = true
    }
}
