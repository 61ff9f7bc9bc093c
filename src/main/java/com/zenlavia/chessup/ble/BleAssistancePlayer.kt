/*
 * Player type carried in BleAssistanceLevel: a person or the AI.
 */
package com.zenlavia.chessup.ble

enum class BleAssistancePlayer {
    Person,
    AI
}
