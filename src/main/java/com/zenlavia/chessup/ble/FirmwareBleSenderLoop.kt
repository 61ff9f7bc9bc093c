/*
 * Collects the shared firmware-packet flow with a FirmwareBleSender; a shared flow never
 * completes, so invoke returns only when cancelled.
 */
package com.zenlavia.chessup.ble

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class FirmwareBleSenderLoop(
    private val flow: MutableSharedFlow<BleBoardRepositoryImpl.FirmwareUpdateBleData>,
    private val repository: BleBoardRepositoryImpl,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(FirmwareBleSender(repository))
    }

}
