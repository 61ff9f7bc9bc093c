/*
 * Builds reusable Firebase parameter blocks. The result is a lambda rather than a bundle, so
 * nothing is written until a ParametersBuilder runs it, as logEvent does.
 */
package com.ralraria.chessup.analytics

import com.zenlavia.chessup.ble.firmware.FirmwareUpdateType
import com.ralraria.chessup.analytics.FirmwareUpdateAnalyticsFields.CurrentVersion
import com.ralraria.chessup.analytics.FirmwareUpdateAnalyticsFields.FirmwareType
import com.ralraria.chessup.analytics.FirmwareUpdateAnalyticsFields.NewVersion
import com.google.firebase.analytics.ktx.ParametersBuilder

object AnalyticsHelper {

    /**
     * Keys come from FirmwareUpdateAnalyticsFields names, and the firmware type is logged as its
     * enum name.
     */
    fun getFirmwareUpdateParams(
        firmwareType: FirmwareUpdateType,
        previousVersion: String,
        newVersion: String
    ): (ParametersBuilder.() -> Unit) = {
        param(CurrentVersion.name, previousVersion)
        param(NewVersion.name, newVersion)
        param(FirmwareType.name, firmwareType.name)
    }


}
