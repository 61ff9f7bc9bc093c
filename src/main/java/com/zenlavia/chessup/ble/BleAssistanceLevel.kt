/*
 * Assistance level for one side, with the player type attached.
 */
package com.zenlavia.chessup.ble

data class BleAssistanceLevel(
    val playerType: BleAssistancePlayer,
    val assistanceLevel: Int,
    val isWhiteSide: Boolean
)
