/*
 * Turns a FEN string into a byte body made of the first four fields as ASCII text, each followed
 * by a space, and then the two move counts as binary numbers. The update type and the body length
 * are placed in front of that body.
 */
package com.zenlavia.chessup.ble.fenstring

object FenStringToBoardDataParser {
    // Builds the BLE payload: update type, payload length, the first four FEN fields, then half count and full count (MSB, LSB).
    fun parseFenStringForBLE(fenString: String, updateType: Int): UByteArray {
        var tmpFenString = fenString
        // Needs at least six space-separated fields, or the indexing throws. Counts that are not
        // numbers throw NumberFormatException.
        val fenData = tmpFenString.split(" ")
        val fullCount = fenData[FENComponent.fullCount]
        val halfCount = fenData[FENComponent.halfCount]

        tmpFenString = ""
        for (i in 0 until FENComponent.halfCount) {
            tmpFenString += fenData[i]
            tmpFenString += " "
        }

        val byteList: MutableList<UByte> = tmpFenString.toCharArray().map { char -> char.code.toUByte() }.toMutableList()
        val fullCountInt = fullCount.toInt()
        val halfCountInt = halfCount.toInt()
        val byteFull = fullCountInt.toUShort()
        // The half count takes a single byte, so values above 255 wrap.
        val byteHalf = halfCountInt.toUByte()

        // For example, a full count of 300 gives an MSB of 1 and an LSB of 44.
        val fullMSB = (fullCountInt ushr 8).toUByte()
        val fullLSB = (byteFull and 0x00FFu).toUByte()
        byteList.add(byteHalf)
        byteList.add(fullMSB)
        byteList.add(fullLSB)
        // The length byte counts the text and the three count bytes, but not these two header
        // bytes.
        val bytes = ubyteArrayOf(updateType.toUByte(), byteList.size.toUByte()) +
                byteList.toUByteArray()

        return bytes
    }
}
