/*
 * Formats one byte as a space and two lower-case hex digits, for example " 0a".
 */
package com.zenlavia.chessup.ble

internal object EndDataByteFormatter : ((Byte) -> CharSequence) {
    override fun invoke(p1: Byte): CharSequence = " %02x".format(p1)
}
