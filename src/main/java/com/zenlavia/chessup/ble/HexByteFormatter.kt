/*
 * Formats a byte as a space and two lowercase hex digits, e.g. -1 gives " ff".
 */
package com.zenlavia.chessup.ble

object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = " %02x".format(byte)

}
