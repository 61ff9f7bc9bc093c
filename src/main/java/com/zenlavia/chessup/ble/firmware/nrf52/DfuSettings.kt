package com.zenlavia.chessup.ble.firmware.nrf52

/**
 * Private, so only code in this file can use it.
 */
private const val NUMBER_OF_PACKETS_INITIAL = 12

/**
 * Options handed to the Nordic DFU service by DFUManager.install.
 */
data class DFUSettings(
    val packetsReceiptNotification: Boolean = false,
    val numberOfPackets: Int = NUMBER_OF_PACKETS_INITIAL,
    val keepBondInformation: Boolean = false,
    val externalMcuDfu: Boolean = false,
    val disableResume: Boolean = false,
    val forceScanningInLegacyDfu: Boolean = false
)
