/*
 * Runs an nRF52 firmware update in two stages. First it sends the dfuStart command bytes through
 * bleSender. Then it watches incoming board messages, and on the first DfuGenericOk it passes the
 * zip to DFUManager with default DFUSettings. launch suspends until that acknowledgement arrives
 * or the incoming flow ends. The DfuController that install returns is not kept.
 */
package com.zenlavia.chessup.ble.firmware.nrf52

import android.content.Context
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.response.BoardResponseMessage
import com.ralraria.utils.collectWhile
import com.juul.kable.Advertisement
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import no.nordicsemi.android.dfu.DfuBaseService

class Nrf52FirmwareUpdateManager<T : DfuBaseService>(
    private val bleSender: MutableSharedFlow<BleBoardRepositoryImpl.FirmwareUpdateBleData>,
    private val incomingMessageFlow: Flow<BoardResponseMessage>,
    private val context: Context,
    private val serviceClass: Class<T>,
    private val zipFile: File,
    private val advertisement: Advertisement,
    private val peripheralAddress: String
) {
    suspend fun launch() {
        bleSender.emit(BleBoardRepositoryImpl.FirmwareUpdateBleData(BLEConstants.dfuStart.toUByteArray().asByteArray()))
        // The lambda returns false only after starting the update on DfuGenericOk, and true for
        // every other message type.
        incomingMessageFlow.collectWhile {
            when(it) {
                is BoardResponseMessage.DfuGenericOk -> {
                    updateFirmware()
                    return@collectWhile false
                }
                else -> true
            }
        }

    }

    /**
     * Default DFUSettings means 12 packets, with receipt notifications, bond keeping, forced DFU
     * and resume disabling all off.
     */
    private fun updateFirmware() {
        DFUManager.install(
            context = context,
            serviceClass = serviceClass,
            file = zipFile,
            deviceName = advertisement.name,
            deviceAddress = peripheralAddress,
            settings = DFUSettings()
        )
    }
}
