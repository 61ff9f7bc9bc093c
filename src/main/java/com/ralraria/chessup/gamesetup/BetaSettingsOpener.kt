/*
 * Launches the board auto-test settings activity from a tap handler, but only when the uppercased
 * string matches BETA; the tap offset itself is ignored.
 */
package com.ralraria.chessup.gamesetup

import android.content.Context

import androidx.compose.ui.geometry.Offset

import com.ralraria.chessup.ble.ui.testing.BoardAutoTestSettingsActivity

internal class BetaSettingsOpener(private val context: Context) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // The auto-test settings are only reachable in beta builds
        if ("PROD".uppercase() == "BETA") {
            BoardAutoTestSettingsActivity.start(context)
        }
    }
}
