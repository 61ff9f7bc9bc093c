/*
 * Enumerates text entry types by numeric code; fromValue maps byte 0 to WiFi and returns null for
 * any other byte.
 */
package com.zenlavia.chessup.ble.response

import com.zenlavia.chessup.ble.constants.BLEConstants

enum class TextEntryType(val type: Int) {
    WiFi(0x0);
    companion object{
        val TAG = BLEConstants.BoardHeaders::class.java.simpleName
        fun fromValue(value: UByte): TextEntryType? {
            return when(value){
                0x0.toUByte() -> WiFi
                else -> null
            }
        }
    }
}
