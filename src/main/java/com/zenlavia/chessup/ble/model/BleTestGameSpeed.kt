/*
 * Lists test-game speeds, each encoded as a byte from 1 to 5, which is the ordinal plus one.
 */
package com.zenlavia.chessup.ble.model

enum class BleTestGameSpeed {
    _500ms,
    _1000ms,
    _1500ms,
    _2000ms,
    _2500ms;
    val bitValue: UByte
        get() = when(this) {
            _500ms -> 1u
            _1000ms -> 2u
            _1500ms -> 3u
            _2000ms -> 4u
            _2500ms -> 5u
        }
}
