package com.zenlavia.chessup.ble.constants

/**
 * Storage keys for details of the last connected board; all share the "bleboard:" prefix.
 */
internal const val LAST_CONNECTED_BOARD_SERIAL_NUMBER =
    "bleboard:last_connected_board_serial_number"
internal const val LAST_CONNECTED_BOARD_MODEL_NUMBER = "bleboard:last_connected_board_model_number"
internal const val LAST_CONNECTED_BOARD_NORDIC_VERSION =
    "bleboard:last_connected_board_nordic_version"
internal const val LAST_CONNECTED_BOARD_BOOTLOADER_VERSION =
    "bleboard:last_connected_board_bootloader_version"
internal const val LAST_CONNECTED_BOARD_FIRMWARE_VERSION =
    "bleboard:last_connected_board_firmware_version"
