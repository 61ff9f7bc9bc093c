/*
 * True for every connection state except Connected, the inverse of ConnectedCheck.
 */
package com.zenlavia.chessup.ble

class DisconnectedCheck :
    suspend (BleConnectionState) -> Boolean {

    override suspend fun invoke(state: BleConnectionState): Boolean =
        state != BleConnectionState.Connected
}
