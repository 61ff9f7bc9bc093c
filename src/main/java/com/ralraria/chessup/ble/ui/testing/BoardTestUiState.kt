/*
 * Immutable snapshot of what the board-test screen renders: connection, game type, auto-game speed
 * and whether the test is on.
 */
package com.ralraria.chessup.ble.ui.testing

import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameType

data class BoardTestUiState constructor(
    val isBoardConnected: Boolean,
    val gameType: BleTestGameType,
    val autoGameTestSpeed: BleTestGameSpeed,
    val isOn: Boolean
)
