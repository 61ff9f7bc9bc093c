/*
 * Maps each of five test speed constants to a one-byte code, 0x1 through 0x5, in declaration
 * order.
 */
package com.ralraria.chessup.repository.testing

public enum class BleTestGameSpeed {
    _500ms,
    _1000ms,
    _1500ms,
    _2000ms,
    _2500ms;

    public val bitValue: UByte
        get() = when (this) {
            _500ms -> 0x1u
            _1000ms -> 0x2u
            _1500ms -> 0x3u
            _2000ms -> 0x4u
            _2500ms -> 0x5u
        }
}
