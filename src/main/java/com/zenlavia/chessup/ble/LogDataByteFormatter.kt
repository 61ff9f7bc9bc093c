/*
 * Byte transform for joinToString; a negative byte prints unsigned, so -1 gives " ff".
 */
package com.zenlavia.chessup.ble

internal object LogDataByteFormatter : ((Byte) -> CharSequence) {
    override fun invoke(p1: Byte): CharSequence = " %02x".format(p1)
}
