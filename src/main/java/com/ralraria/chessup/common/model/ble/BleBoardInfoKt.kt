@file:JvmName("BleBoardInfoKt")

package com.ralraria.chessup.common.model.ble

internal fun getChessUpBoardSerialNumber(uBytes: Array<UByte>) : Long {
    // Concatenates the bytes as hex digits and parses the result as a hexadecimal number
    var serialNumber = ""
    for (byte in uBytes) {
        serialNumber += byte.toString(16)
    }

    // E.g. bytes 0x12, 0x34, 0x56, 0x78 parse to 0x12345678.
    return serialNumber.toLong(
        16
    )
}

/**
 * Lowercase hex per byte, dot-separated: bytes 1, 2, 10 give "1.2.a"; empty input gives "".
 */
internal fun toVersion(uBytes: Array<UByte>): String {
    var version = ""
    for (i in uBytes.indices) {
         val versionSegment =  if (i != uBytes.indices.last) { "${uBytes[i].toString(16)}." } else { uBytes[i].toString(16) }
         version += versionSegment
    }
    return version
}
