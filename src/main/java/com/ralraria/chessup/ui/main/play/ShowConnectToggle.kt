/*
 * A no-argument callback object that flips the given showConnect flag each time it runs.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.runtime.MutableState

internal class ShowConnectToggle(private val showConnect: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showConnect.value = !showConnect.value
    }
}
