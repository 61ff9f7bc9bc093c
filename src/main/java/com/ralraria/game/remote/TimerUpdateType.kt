/*
 * The two kinds of timer update, carried in TimeUpdate.type.
 */
package com.ralraria.game.remote

enum class TimerUpdateType {
    TimeEndGame,
    TimeSync
}
