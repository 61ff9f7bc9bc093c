/*
 * Byte transform that formats one byte as a space and two lower-case hex digits.
 */
package com.zenlavia.chessup.ble

internal object SubDataByteFormatter : ((Byte) -> CharSequence) {
    override fun invoke(p1: Byte): CharSequence = " %02x".format(p1)
}
