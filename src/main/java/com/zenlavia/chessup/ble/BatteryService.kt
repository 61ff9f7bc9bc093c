/*
 * Standard Bluetooth Battery Service and Battery Level UUIDs, lowercased for string matching.
 */
package com.zenlavia.chessup.ble

object BatteryService {
    val BatteryServiceUUID = "0000180F-0000-1000-8000-00805f9b34fb".lowercase()
    val BatteryCharacteristicUUID = "00002A19-0000-1000-8000-00805f9b34fb".lowercase()
}
