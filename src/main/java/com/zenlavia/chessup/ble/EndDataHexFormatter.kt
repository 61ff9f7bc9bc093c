/*
 * Renders a byte as a space and two lowercase hex digits, e.g. 10 gives " 0a".
 */
package com.zenlavia.chessup.ble

object EndDataHexFormatter : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = String.format(" %02x", b)
}
