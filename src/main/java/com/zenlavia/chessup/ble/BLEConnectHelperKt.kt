/*
 * Recognises ChessUp advertisements by a case-sensitive name prefix; an advertisement with no name
 * never matches.
 */
package com.zenlavia.chessup.ble

import com.juul.kable.Advertisement

internal const val BLE_PERIPHERAL_NAME = "ChessUp"
internal const val CONNECTION_ATTEMPTS_COUNT = 300

internal fun Advertisement.isChessUp(): Boolean {
    return name?.startsWith(BLE_PERIPHERAL_NAME) == true
}
