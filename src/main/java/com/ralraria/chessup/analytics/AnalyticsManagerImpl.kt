/*
 * Sends each event to Firebase with fixed context parameters added. The call returns at once, and
 * a coroutine builds the bundle in a set order: defaults, then the caller's parameters, then board
 * state from BleBoardInfoRepository.
 */
package com.ralraria.chessup.analytics

import android.content.Context
import android.os.Build
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bleBoardInfoRepository: BleBoardInfoRepository
) : AnalyticsManager {
    override fun logEvent(
        name: String,
        parametersBuilder: (ParametersBuilder.() -> Unit),
        eventTimestamp: String
    ) {
        // The work runs later on a background dispatcher. EventDate and board state therefore
        // reflect when the coroutine runs, while eventTimestamp was fixed at the call.
        GlobalScope.launch {
            FirebaseAnalytics.getInstance(context).apply {
                logEvent(name, ParametersBuilder().apply {
                    param("TimeStamp", eventTimestamp)
                    // The date is written as month_day_year with underscores, in local time and
                    // the default locale.
                    param("EventDate", SimpleDateFormat("MM_dd_yyyy", Locale.getDefault()).format(Calendar.getInstance().time))
                    param("SessionId", "")
                    param("DeviceModel", Build.MODEL)
                    param("IsIOS", "false")
                    // The caller's block runs after the defaults, so it replaces any default key
                    // of the same name. Board keys written below in turn replace any caller value
                    // of the same name.
                    parametersBuilder()

                    if (bleBoardInfoRepository.isConnected()) {
                        val cachedBoardInfo = bleBoardInfoRepository.getCachedBoardInfo()
                        param("IsBoardConnected", "Yes")
                        // When the board is connected but nothing is cached, the only board key
                        // sent is IsBoardConnected.
                        cachedBoardInfo?.let {
                            param("BoardFirmwareVersion", it.sameD45FirmwareVersion)
                            param("BoardNRF52Version", it.nordicFirmwareVersion)
                            param("BoardBootLoaderVersion", it.bootloaderVersion)
                            param("BoardSerial", it.chessUpBoardSerialNumber)
                        }
                    } else {
                        param("IsBoardConnected", "No")
                    }
                }.bundle)
            }
        }
    }

}
