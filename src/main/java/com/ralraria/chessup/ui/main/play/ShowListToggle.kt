/*
 * Callback that inverts the given Boolean state on each call, e.g. false to true.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.runtime.MutableState

internal class ShowListToggle(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
