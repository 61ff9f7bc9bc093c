/*
 * Suspending predicate that is true only for the Connected connection state.
 */
package com.zenlavia.chessup.ble

class ConnectedCheck :
    suspend (BleConnectionState) -> Boolean {

    override suspend fun invoke(it: BleConnectionState) = it == BleConnectionState.Connected
}
