/*
 * Holds a total move count together with a list of move strings.
 */
package com.zenlavia.chessup.ble.model

data class BleReconcileBoardState(val totalMoveCount: Int, val moves: List<String>)
