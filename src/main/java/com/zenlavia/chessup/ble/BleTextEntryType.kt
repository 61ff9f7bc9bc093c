/*
 * Text-entry kinds; WiFi is the only one defined.
 */
package com.zenlavia.chessup.ble

enum class BleTextEntryType { WiFi }
