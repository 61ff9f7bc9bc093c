/*
 * Declares the firmware operations a BLE board repository offers: applying an update, checking for
 * available updates, uploading a zip image through a Nordic DFU service, and publishing progress
 * as a state flow.
 */
package com.zenlavia.chessup.ble.firmware

import android.content.Context
import com.zenlavia.chessup.ble.model.FirmwareUpdatesData
import com.ralraria.chessup.database.model.FirmwareUpdateData
import kotlinx.coroutines.flow.StateFlow
import no.nordicsemi.android.dfu.DfuBaseService
import java.io.File

interface BleFirmwareUpdateRepository {
    suspend fun updateFirmware(data: FirmwareUpdateData): FirmwareUpdateResult
    suspend fun checkForFirmwareUpdates(delay: Boolean = true): FirmwareUpdatesData

    suspend fun <T: DfuBaseService> updateNRF52Firmware(
        context: Context,
        serviceClass: Class<T>,
        zipFile: File
    )

    val firmwareUpdateProgress: StateFlow<FirmwareUpdateProgress>
}
