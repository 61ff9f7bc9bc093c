/*
 * An on/off hint setting; getBitValue turns ON into byte 1 and OFF into 0.
 */
package com.ralraria.chessup.common.model.ble

enum class BlePostMoveHintMode {
    OFF,
    ON;

    fun getBitValue() = if (this == ON) { (0x1).toUByte() } else { (0x0).toUByte() }
}
