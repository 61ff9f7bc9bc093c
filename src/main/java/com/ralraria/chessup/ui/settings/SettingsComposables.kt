/*
 * Puts the BLE firmware update UI on the settings screen by delegating to BleFirmwareUpdates.
 */
package com.ralraria.chessup.ui.settings

import androidx.compose.runtime.Composable
import com.ralraria.chessup.ble.ui.firmware.BleFirmwareUpdates

@Composable
fun SettingsFirmwareUpdates() {
    BleFirmwareUpdates()
}
