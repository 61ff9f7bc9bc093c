/*
 * Maps each ALS mode to its board byte; Auto is 3.
 */
package com.zenlavia.chessup.ble.model

enum class BleALSMode(internal val boardBytValue: UByte) {
    Auto(0x3u),
    High(0x0u),
    Medium(0x1u),
    Low(0x2u)
}
