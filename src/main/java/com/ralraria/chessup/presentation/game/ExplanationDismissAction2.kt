/*
 * When invoked, writes false to the explanation dialog's shared visibility state, hiding that
 * dialog.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState

internal class ExplanationDismissAction2(private val showExplanationDialogState: MutableState<Boolean>)  : () -> Unit {
    override fun invoke() {
        showExplanationDialogState.value = false
    }
}
