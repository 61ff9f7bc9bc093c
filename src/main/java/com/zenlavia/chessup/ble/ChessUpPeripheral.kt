/*
 * Holds the board's BLE service UUID and its send and receive characteristic UUIDs, each stored in
 * lower case.
 */
package com.zenlavia.chessup.ble

internal object ChessUpPeripheral {
    val chessUpServiceUUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E".lowercase()
    val chessUpSendCharacteristicUUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E".lowercase()
    val chessUpReceiveCharacteristicUUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E".lowercase()
}
