/*
 * Logs each firmware-update packet, then writes its data through the repository's connection
 * manager, using the packet's own flag for whether the write expects a response.
 */
package com.zenlavia.chessup.ble

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

class FirmwareBleSender(private val repository: BleBoardRepositoryImpl) :
    FlowCollector<BleBoardRepositoryImpl.FirmwareUpdateBleData> {
    override suspend fun emit(value: BleBoardRepositoryImpl.FirmwareUpdateBleData) {
        Log.d("", "***** blesender, sending: ${value.data}")
        repository.bleConnectionManager.send(value.data, value.writeWithResponse)
    }
}
