package com.ralraria.chessup.ble.ui.firmware

import com.zenlavia.chessup.ble.firmware.FirmwareUpdateResult

/**
 * Closed set of three effects: two singleton update requests and one carrying a
 * FirmwareUpdateResult to display.
 */
sealed class FirmwareUpdatesEffect {
    object UpdateFirmware: FirmwareUpdatesEffect()
    object UpdateNRF52Firmware: FirmwareUpdatesEffect()
    class ShowResult(val result: FirmwareUpdateResult): FirmwareUpdatesEffect()
}
