/*
 * Splits a byte array into consecutive chunkSize-byte arrays, the last possibly shorter; chunkSize
 * must be positive.
 */
package com.zenlavia.chessup.ble.ext

internal fun ByteArray.chunkData(chunkSize: Int): Array<ByteArray> {
    val dataArray = ArrayList<ByteArray>()
    var counter = 0
    this.asList().chunked(chunkSize) {
        counter++
        dataArray.add(it.toByteArray())
    }
    return dataArray.toTypedArray()
}
