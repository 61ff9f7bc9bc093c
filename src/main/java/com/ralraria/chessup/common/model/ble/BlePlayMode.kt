/*
 * Lists the play and review modes, with no data attached to each constant.
 */
package com.ralraria.chessup.common.model.ble

enum class BlePlayMode {
    PLAY_STOCKFISH_AI,
    PLAY_OTB,
    PLAY_REMOTE,
    PLAY_OTB_REMOTE,
    PLAY_LESSON,
    PLAY_LICHESS,
    REVIEW_MODE,
    PLAY_BOARD_AI,
    PLAY_BOARD_OTB
}
