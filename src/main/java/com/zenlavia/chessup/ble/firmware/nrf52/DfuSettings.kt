package com.zenlavia.chessup.ble.firmware.nrf52

/**
 * Private, so only code in this file can use it.
 */
private const val NUMBER_OF_PACKETS_INITIAL = 12
