/*
 * Encodes a hint limit and a board side as single bytes for the packet that
 * BleGameSettings.bleData builds.
 */
@file:JvmName("BleGameSettingsKt")

package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.HintLimit
import com.github.bhlangonijr.chesslib.Side

// BitValue is used in Board Communication for Game Settings
internal val HintLimit.boardValue: Byte
    get() {
        val value = when(this) {
            HintLimit.ONE -> 1
            HintLimit.TWO -> 2
            HintLimit.THREE -> 3
            HintLimit.FOUR -> 4
            HintLimit.FIVE -> 5
            // -1 becomes 255 when bleData calls toUByte, so unlimited hints are sent as 0xFF.
            HintLimit.INFINITY -> -1
        }
        return value.toByte()
    }

internal val Side.bitValue: Byte
    get() {
        val value = when (this) {
            Side.WHITE -> 0
            Side.BLACK -> 1
        }
        return value.toByte()
    }
