/*
 * Names two constants, FIRST and SECOND, each carrying an integer address.
 */
package com.zenlavia.chessup.ble.response

enum class FirmwareAddress(val address: Int) {
    FIRST(0x76000),
    SECOND(0x74000)
}
