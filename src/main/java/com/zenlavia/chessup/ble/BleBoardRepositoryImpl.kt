package com.zenlavia.chessup.ble

private const val GET_BOARD_INFO_TAG = "GetBoardInfo"
private const val CREDENTIALS = "Credentials"
/**
 * Milliseconds, like the timeout below: 8000 ms is 8 seconds.
 */
private const val REQUEST_BOARD_INFO_DELAY = 8000L
private const val FIRMWARE_UPDATE_CONNECTION_TIMEOUT = 12000L // 12 seconds
