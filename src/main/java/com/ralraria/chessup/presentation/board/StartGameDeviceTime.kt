/*
 * Passes every device time value from the repository to a DeviceTimeCollector; run suspends while
 * the flow is collected.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.game.remote.RemoteGameRepository

class StartGameDeviceTime(private val repository: RemoteGameRepository, private val model: BoardViewModel) {
    suspend fun run() {
        repository.deviceTimeRemaining.collect(DeviceTimeCollector(model))
    }
}
