/*
 * Wraps a boolean state as a no-argument function that flips it on every call.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.MutableState

internal class ExpandedSettingToggle(private val expandedSetting: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        expandedSetting.value = !(expandedSetting.value)
    }
}
