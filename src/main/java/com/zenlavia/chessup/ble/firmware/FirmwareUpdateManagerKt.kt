/*
 * Splits an Int into four bytes, lowest first, so 0x01020304 gives 4, 3, 2, 1.
 */
package com.zenlavia.chessup.ble.firmware

private const val TAG = "BLEBoard"

internal fun Int.byteArrayLittleEndian(): Array<UByte> {
    val createdByteArray = byteArrayOf(
        ((this shr 0) and 0xff).toByte(),
        ((this shr 8) and 0xff).toByte(),
        ((this shr 16) and 0xff).toByte(),
        ((this shr 24) and 0xff).toByte(),
    ).copyOf(4)
    return createdByteArray.toUByteArray().toTypedArray()
}
