@file:JvmName("BlePlayerKt")

package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType

/**
 * Narrowed to one byte, so eloFactor must fit 0..255 to reach the board unchanged.
 */
val EloLevelType.bitVersion: UByte
    get() =  eloFactor.toUByte()

// Board values are 1-based; anything out of range falls back to FIVE
fun AssistanceLevel.Companion.getFromBoardValue(value: Int) = AssistanceLevel.values().let { levels -> if (value -1  in 0..levels.lastIndex) levels[value-1] else AssistanceLevel.FIVE }

// 1-based position of the level, as the board expects it
val AssistanceLevel.bitVersion: UByte
    get() = (ordinal + 1).toUByte()
