/*
 * Provides the checksum and padding helpers applied to firmware images.
 */
package com.zenlavia.chessup.ble.firmware

/**
 * Builds the 256-entry table for the reflected polynomial 0xEDB88320. Each call to calCustomCrc32
 * rebuilds it.
 */
private fun createTab(): Array<Long> {
    val tab = mutableListOf<Long>()
    for (i in 0 until 256) {
        var code = i.toLong()
        for (k in 0 until 8) {
            code = if (code and 1 != 0L) {
                (code ushr 1) xor 0xedb88320
            } else {
                code ushr 1
            }
        }
        tab.add(code)
    }
    return tab.toTypedArray()
}

internal fun ByteArray.calCustomCrc32(): ULong {
    val crcTab = createTab()
    // Starts at 0xFFFFFFFF and returns the register without a final XOR.
    var crc = 0xffffffffL
    for (data in indices) {
        crc = (crc ushr 8) xor crcTab[(crc xor this[data].toLong() and 0xff).toInt()]
    }
    return crc.toULong()
}

internal fun ByteArray.padData(chunkSize: Int): ByteArray {
    val dataArrayList = toMutableList()
    // Adds 0xFF until the length is a multiple of chunkSize, so 10 bytes with a chunkSize of 4
    // become 12. A chunkSize of zero throws.
    while (dataArrayList.count() % chunkSize > 0) {
        dataArrayList.add(0xFF.toByte())
    }
    return dataArrayList.toByteArray()
}
