/*
 * Groups two optional firmware update records with optional board info, and any of them may be
 * null.
 */
package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.model.FirmwareUpdateData

class FirmwareUpdatesData (val firmwareNRF52: FirmwareUpdateData?, val firmware: FirmwareUpdateData?, val boardInfo: BleBoardInfo?)
