package com.ralraria.chessup.ble.ui.firmware

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BleFirmwareUpdatesFragment : Hilt_BleFirmwareUpdatesFragment() {

    private val viewModel: FirmwareUpdatesViewModel by viewModels()

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                handleEffect(effect)
            }
        }
        lifecycleScope.launch {
            viewModel.firmwareUpdateProgress.collect { progress ->
                progress ?: return@collect
                // The dialog is built once, on the first non-null progress, so its max is fixed by
                // that first emission. Later emissions only set current progress and message.
                if (progressDialog == null) {
                    progressDialog = context?.let {
                        ProgressDialog(it, progress.max, progress.message).apply {
                            // Closing the dialog is what reports the update as finished to the
                            // view model.
                            setOnDismissListener {
                                viewModel.onUpdateFirmwareFinished()
                            }
                        }
                    } ?: return@collect
                    progressDialog?.show()
                }
                progressDialog?.apply {
                    setProgress(progress.current)
                    setMessage(progress.message)
                }
            }
        }
    }

    private fun handleEffect(effect: FirmwareUpdatesEffect) {
        when (effect) {
            is FirmwareUpdatesEffect.ShowResult -> {
                // With no progress dialog open, the result is dropped.
                if (effect.result.error == null) {
                    progressDialog?.onComplete(effect.result.version)
                } else {
                    progressDialog?.onError()
                }
            }
            FirmwareUpdatesEffect.UpdateFirmware -> {
                context?.showUpdateDialog(
                    FirmwareUpdateType.AppFirmware,
                    viewModel.previousFirmwareVersion,
                    viewModel.newFirmwareVersion,
                    viewModel.analyticsManager
                ) {
                    // The update starts only from the dialog's confirm callback.
                    viewModel.updateFirmware()
                }
            }
            FirmwareUpdatesEffect.UpdateNRF52Firmware -> {
                context?.showUpdateDialog(
                    FirmwareUpdateType.NRF52Firmware,
                    viewModel.previousNRF52FirmwareVersion,
                    viewModel.newNRF52FirmwareVersion,
                    viewModel.analyticsManager
                ) {

                }
            }
        }
    }

    fun forceFirmwareUpdate() {
        viewModel.forceFirmwareUpdate()
    }

    fun forceDevFirmwareUpdate() {
        viewModel.forceDevFirmwareUpdate()
    }
}
