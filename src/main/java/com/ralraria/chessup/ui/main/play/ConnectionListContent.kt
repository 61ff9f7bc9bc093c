/*
 * Captures the Lichess connection state and, when invoked with an AnimatedVisibilityScope, draws
 * ConnectionList from it, so an instance can stand as animated visibility content.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralraria.chessup.lichess.model.LichessConnectionState

internal class ConnectionListContent(private val lichessConnected: State<LichessConnectionState>) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        ConnectionList(lichessConnected)
    }
}
