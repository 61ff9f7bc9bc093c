/*
 * Maps each BLE play mode to a readable analytics label, with an empty string for any mode not
 * listed.
 */
package com.ralraria.chessup.data

import com.ralraria.chessup.common.model.ble.BlePlayMode

fun BlePlayMode.analyticsTitle() : String{
    return when(this) {
        BlePlayMode.PLAY_STOCKFISH_AI -> "Playing Stockfish AI"
        BlePlayMode.PLAY_OTB -> "OTB"
        BlePlayMode.PLAY_REMOTE -> "Remote"
        BlePlayMode.PLAY_OTB_REMOTE -> "OTB Remote"
        BlePlayMode.PLAY_LICHESS -> "Lichess"
        BlePlayMode.REVIEW_MODE -> "Review"
        // Board-side AI and OTB reuse the app-side labels, so analytics cannot tell these modes
        // apart.
        BlePlayMode.PLAY_BOARD_AI -> "Playing Stockfish AI"
        BlePlayMode.PLAY_BOARD_OTB -> "OTB"
        else -> ""
    }
}
