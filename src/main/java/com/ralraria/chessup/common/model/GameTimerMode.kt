/*
 * Enumerates the two timer modes a game can use: AUTO or MANUAL.
 */
package com.ralraria.chessup.common.model

enum class GameTimerMode {
    AUTO,
    MANUAL
}
