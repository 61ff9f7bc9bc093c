package com.zenlavia.chessup.ble

import android.util.Log

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class BoardConnectionStateCollector(private val repository: BleBoardRepositoryImpl) :
    FlowCollector<BleConnectionState> {
    override suspend fun emit(state: BleConnectionState) {
        when (state) {
            // The delay suspends this collector, so later connection states wait until this branch
            // finishes.
            BleConnectionState.Connected -> {
                //wait a moment before querying the board
                delay(500)
                Log.d("", "***** connected: ${repository.cachedBoardInfo}")
                //request board info only when none is cached
                repository.cachedBoardInfo ?: repository.tryGetBoardInfo()
            }
            else -> {
                //any other connection state resets cached board info
                repository.cachedBoardInfo = null
            }
        }
    }

}
