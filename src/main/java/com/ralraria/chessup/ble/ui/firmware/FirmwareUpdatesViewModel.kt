/*
 * Runs board firmware updates for the UI. On creation it asks the repository for available
 * updates, records the current and new version strings, and emits effects that tell the UI to
 * start the main update and then the NRF52 update. The NRF52 effect is held back until
 * onUpdateFirmwareFinished sends into a one-slot channel, so the UI must call it after the main
 * update whenever both updates exist. updateFirmware mirrors repository progress into a StateFlow
 * while the update runs, then emits the result as an effect.
 */
package com.ralraria.chessup.ble.ui.firmware

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateProgress
import com.zenlavia.chessup.ble.model.FirmwareUpdatesData
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.FirmwareUpdateData

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuBaseService

@HiltViewModel
class FirmwareUpdatesViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    private val bleFirmwareUpdateRepository: BleFirmwareUpdateRepository,
    private val firmwareDataRepository: FirmwareDataRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {
    /**
     * Result of the startup check, set only when it returned board info. While null,
     * updateFirmware without an argument and updateNRF52Firmware do nothing.
     */
    private var updates: FirmwareUpdatesData? = null
    private val _firmwareUpdateProgress: MutableStateFlow<FirmwareUpdateProgress?> = MutableStateFlow(null)
    val firmwareUpdateProgress: StateFlow<FirmwareUpdateProgress?>  get() = _firmwareUpdateProgress

    /**
     * With no replay or buffer, effects emitted while nothing collects are dropped.
     */
    private val _effect = MutableSharedFlow<FirmwareUpdatesEffect>()
    val effect: SharedFlow<FirmwareUpdatesEffect> = _effect.asSharedFlow()

    /**
     * Capacity 1 lets onUpdateFirmwareFinished send without suspending before init reaches
     * receive, and the signal is kept until then.
     */
    private val updateFirmwareWaitChannel = Channel<Unit>(1)

    var previousFirmwareVersion = ""
        private set
    var newFirmwareVersion    = ""
        private set

    var previousNRF52FirmwareVersion = ""
        private set
    var newNRF52FirmwareVersion      = ""
        private set

    init {
        viewModelScope.launch {
            val result = bleFirmwareUpdateRepository.checkForFirmwareUpdates()
            // Without board info nothing is emitted and updates stays null.
            val boardInfo = result.boardInfo ?: return@launch
            updates = result

            val firmware = result.firmware
            if (firmware != null) {
                previousFirmwareVersion = boardInfo.sameD45FirmwareVersion
                newFirmwareVersion = firmware.version
                _effect.emit(FirmwareUpdatesEffect.UpdateFirmware)
            }

            // With no NRF52 update the coroutine ends here; the main firmware effect, if any, has
            // already gone out.
            val firmwareNRF52 = result.firmwareNRF52 ?: return@launch

            previousNRF52FirmwareVersion = boardInfo.nordicFirmwareVersion
            newNRF52FirmwareVersion      = firmwareNRF52.version

            // The NRF52 update starts only after the main firmware update has finished
            if (firmware != null) {
                // Suspends until onUpdateFirmwareFinished. If only the NRF52 update exists, its
                // effect is emitted at once.
                updateFirmwareWaitChannel.receive()
            }

            _effect.emit(FirmwareUpdatesEffect.UpdateNRF52Firmware)
        }
    }

    fun forceFirmwareUpdate() {
        viewModelScope.launch {
            // The model number comes from the last connected board saved in preferences, so this
            // works without cached board info.
            val boardModelNumber = sharedPreferences.getString(
                "bleboard:last_connected_board_model_number",
                ""
            )
            if (boardModelNumber != null) {
                val updateData = firmwareDataRepository.getFirmwareUpdateData(boardModelNumber)
                updateFirmware(updateData)
            }
        }
    }

    fun forceDevFirmwareUpdate() {
        viewModelScope.launch {
            // This uses the cached board info instead of preferences; with nothing cached, no
            // update starts.
            val boardModelNumber = bleBoardInfoRepository.getCachedBoardInfo()?.boardModelNumber
            Log.d("", "**** starting forceDevFirmwareUpdate viewmodel: ${bleBoardInfoRepository.getCachedBoardInfo()}, $boardModelNumber")
            if (boardModelNumber != null) {
                val updateData = firmwareDataRepository.getDevFirmwareUpdateData(boardModelNumber)
                updateFirmware(updateData)
            }
        }
    }

    fun updateFirmware(firmwareUpdateData: FirmwareUpdateData? = null) {
        Log.d("", "**** starting updateFirmware viewmodel")
        viewModelScope.launch {
            // The collector starts before the update so that progress emitted during it reaches
            // the StateFlow. It is cancelled once the result is in, or when there is nothing to
            // install.
            val job = launch {
                try {
                    bleFirmwareUpdateRepository.firmwareUpdateProgress.collect {
                        _firmwareUpdateProgress.emit(it)
                    }
                } catch (e: CancellationException) {
                    e.printStackTrace()
                }
            }

            // Explicit data wins, then the update found at startup; with neither, the collector is
            // cancelled and nothing runs.
            val update = firmwareUpdateData ?: updates?.firmware ?: run { job.cancel(); return@launch }

            val firmwareUpdateResult = bleFirmwareUpdateRepository.updateFirmware(update)
            // updateFirmware suspends until the update ends, so ShowResult follows all mirrored
            // progress.
            _effect.emit(FirmwareUpdatesEffect.ShowResult(firmwareUpdateResult))

            job.cancel()
        }
    }

    fun <T : DfuBaseService> updateNRF52Firmware(context: Context, serviceClass: Class<T>) {
        viewModelScope.launch {
            // Only the NRF52 update found at startup is used; the file is handed to the caller's
            // DFU service class.
            val update = updates?.firmwareNRF52 ?: return@launch
            bleFirmwareUpdateRepository.updateNRF52Firmware(context, serviceClass, update.file)
        }
    }

    /**
     * Releases the waiting init coroutine so it emits UpdateNRF52Firmware.
     */
    fun onUpdateFirmwareFinished() {
        viewModelScope.launch {
            updateFirmwareWaitChannel.send(Unit)
        }
    }
}
