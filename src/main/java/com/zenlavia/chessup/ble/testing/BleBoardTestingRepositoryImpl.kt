/*
 * Backs the board-testing settings with SharedPreferences, storing the switch as a boolean and
 * both enum settings by ordinal under fixed keys.
 */
package com.zenlavia.chessup.ble.testing

import android.content.SharedPreferences
import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameType
import javax.inject.Inject

private const val BOARD_TESTING_ON: String = "isBoardTestingOn"
private const val GAME_TYPE: String = "boardTestingGameType"
private const val GAME_SPEED: String = "boardTestingAutoGameSpeed"

class BleBoardTestingRepositoryImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : BleBoardTestingRepository {
    override var isTestingOn: Boolean
        get() = sharedPreferences.getBoolean(BOARD_TESTING_ON, false)
        set(value) {
            // Each setter writes right away with apply(), and each getter reads preferences again,
            // so no value is cached here.
            sharedPreferences.edit().putBoolean(BOARD_TESTING_ON, value).apply()
        }

    override var testGameType: BleTestGameType
        get() {
            // The -1 default, or a stored ordinal past the end of values(), makes getOrNull return
            // null, so the getter falls back to AutoGame. Because ordinals are stored, reordering
            // the enum changes what saved values mean.
            val index = sharedPreferences.getInt(GAME_TYPE, -1)

            val enum = BleTestGameType.values().getOrNull(index)

            return enum ?: BleTestGameType.AutoGame
        }
        set(value) {
            sharedPreferences.edit().putInt(GAME_TYPE, value.ordinal).apply()
        }
    override var testGameSpeed: BleTestGameSpeed
        get() {
            // Uses the same ordinal lookup as testGameType, with _1500ms as the fallback.
            val index = sharedPreferences.getInt(GAME_SPEED, -1)

            val enum = BleTestGameSpeed.values().getOrNull(index)

            return enum ?: BleTestGameSpeed._1500ms
        }
        set(value) {
            sharedPreferences.edit().putInt(GAME_SPEED, value.ordinal).apply()
        }
}
