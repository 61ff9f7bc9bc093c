/*
 * Configures a Nordic DfuServiceInitiator for one device address from a DFUSettings value and a
 * zip file, then starts the given service class and returns its DfuController to the caller.
 */
package com.zenlavia.chessup.ble.firmware.nrf52

import android.content.Context
import android.net.Uri
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuController
import no.nordicsemi.android.dfu.DfuServiceInitiator

object DFUManager {
    fun <T: DfuBaseService> install(context: Context, serviceClass: Class<T>, file: File, deviceName: String?, deviceAddress: String, settings: DFUSettings): DfuController {
        val starter = DfuServiceInitiator(deviceAddress).apply {
            setDeviceName(deviceName)
            setKeepBond(settings.keepBondInformation)
            setForceDfu(settings.externalMcuDfu)
            // Resume stays enabled unless the settings explicitly turn it off.
            if (settings.disableResume) {
                disableResume()
            }
            setForceScanningForNewAddressInLegacyDfu(settings.forceScanningInLegacyDfu)
            // This 400 delay and the buttonless flag below are fixed for every call, whatever
            // DFUSettings holds.
            setPrepareDataObjectDelay(400)
            setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            setPacketsReceiptNotificationsEnabled(settings.packetsReceiptNotification)
            setPacketsReceiptNotificationsValue(settings.numberOfPackets)

            // The Uri and the path both come from the same File, so the zip must still exist when
            // the service reads it.
            setZip(Uri.fromFile(file), file.path)
        }
        // You may use the controller to pause, resume or abort the DFU process.
        return starter.start(context, serviceClass)
    }
}
