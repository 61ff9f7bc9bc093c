/*
 * Gives each firmware kind a header array. Normal and Dev share one, and Bootloader has its own.
 */
package com.zenlavia.chessup.ble.firmware

import com.zenlavia.chessup.ble.constants.BLEConstants

enum class FirmwareType(header: Array<UByte>) {
    Normal(BLEConstants.appReadyForFirmwareUpdate),
    Dev(BLEConstants.appReadyForFirmwareUpdate),
    Bootloader(BLEConstants.appReadyForBootloaderFirmwareUpdate)
}
