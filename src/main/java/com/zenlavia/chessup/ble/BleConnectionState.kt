/*
 * Connection states; only Connected counts as connected in the repository.
 */
package com.zenlavia.chessup.ble

enum class BleConnectionState {
    Connected,
    Disconnected,
    Connecting
}
