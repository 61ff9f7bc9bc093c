/*
 * Reports update progress as a current value against a maximum, with optional text.
 */
package com.zenlavia.chessup.ble.firmware

data class FirmwareUpdateProgress(
    val current: Int,
    val max: Int,
    val message: String = ""
)
