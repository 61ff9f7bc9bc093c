package com.ralraria.chessup.presentation.analysis

import androidx.compose.runtime.MutableState

/**
 * The move list's remembered positions: the y of the last laid-out move item and of the first one.
 */
object MovesPositionState {
    fun childPosition(itemPositionChild: MutableState<Float>): Float = itemPositionChild.value

    fun setChildPosition(itemPositionChild: MutableState<Float>, position: Float) {
        itemPositionChild.value = position
    }

    fun setFirstItemPosition(itemPositionFirstItem: MutableState<Float>, position: Float) {
        itemPositionFirstItem.value = position
    }
}

/** Sets the explanation dialog's shown flag. */
fun setShowExplanationDialog(showExplanationDialog: MutableState<Boolean>, show: Boolean) {
    showExplanationDialog.value = show
}

/** Sets the string resource id of the explanation to show. */
fun setExplanationValue(explanationValue: MutableState<Int>, explanation: Int) {
    explanationValue.value = explanation
}

/** Sets the opening explanation's shown flag. */
fun setShowExplanation(showExplanation: MutableState<Boolean>, show: Boolean) {
    showExplanation.value = show
}
