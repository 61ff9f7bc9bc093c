/*
 * Exposes read-write board-testing settings: an on/off switch, the test game type and the game
 * speed.
 */
package com.zenlavia.chessup.ble.testing

import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameType

interface BleBoardTestingRepository {
    var isTestingOn: Boolean

    var testGameType: BleTestGameType

    var testGameSpeed: BleTestGameSpeed
}
