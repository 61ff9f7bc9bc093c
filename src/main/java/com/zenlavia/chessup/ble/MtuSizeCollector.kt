/*
 * Applies each reported MTU transfer size to the firmware update manager first, then stores it on
 * the repository.
 */
package com.zenlavia.chessup.ble

import kotlinx.coroutines.flow.FlowCollector

class MtuSizeCollector(private val repository: BleBoardRepositoryImpl) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        repository.firmwareUpdateManager.setMtuTransferSize(value)
        repository.mtuTransferSize = value
    }

}
