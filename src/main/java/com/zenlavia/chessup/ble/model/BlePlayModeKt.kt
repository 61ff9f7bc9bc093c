/*
 * Gives each play mode the byte placed at index 1 of the game-settings packet, which bleData
 * converts with toUByte.
 */
@file:JvmName("BlePlayModeKt")

package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.ble.BlePlayMode

// BitValue is used in Board Communication for Game Settings
val BlePlayMode.bitValue: Byte
    get() {
        val value: Int = when (this) {
            BlePlayMode.PLAY_STOCKFISH_AI -> 1
            BlePlayMode.PLAY_OTB_REMOTE -> 2
            // PLAY_LICHESS shares byte 2 with PLAY_OTB_REMOTE, so this byte alone does not tell
            // them apart.
            BlePlayMode.PLAY_LICHESS -> 2
            BlePlayMode.PLAY_REMOTE -> 3
            BlePlayMode.PLAY_LESSON -> 4
            BlePlayMode.PLAY_OTB -> 5
            BlePlayMode.PLAY_BOARD_AI -> 6
            BlePlayMode.PLAY_BOARD_OTB -> 7
            BlePlayMode.REVIEW_MODE -> 8
        }
        return value.toByte()
    }
