/*
 * Enumerates the three kinds of firmware update; no behaviour is attached to them here.
 */
package com.zenlavia.chessup.ble.firmware

enum class FirmwareUpdateType {
    AppFirmware,
    NRF52Firmware,
    BootloaderFirmware
}
