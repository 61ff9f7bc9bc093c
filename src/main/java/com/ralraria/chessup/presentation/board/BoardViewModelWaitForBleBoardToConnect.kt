/*
 * Suspends the caller until the board's connection state flow emits Connected, then returns
 * without collecting any further states.
 */
package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.BleConnectionState
import kotlinx.coroutines.flow.first

internal suspend fun BoardViewModel.waitForBleBoardToConnect() {
    bleBoardRepository.connectionState.first { state ->
        state == BleConnectionState.Connected
    }
}
