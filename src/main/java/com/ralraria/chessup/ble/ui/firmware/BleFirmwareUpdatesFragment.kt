/*
 * Shows firmware update prompts and update progress for a connected board. The fragment collects
 * two view model flows from onCreate: effects that open a confirmation dialog or report an
 * update's outcome, and progress emissions that create a ProgressDialog when needed and keep it
 * current. Accepting the confirmation dialog calls back into the view model to start the update.
 * Dismissing the progress dialog clears the fragment's reference to it and tells the view model
 * the update finished. Two Context extensions build non-cancelable dialogs with transparent window
 * backgrounds: one is the update prompt, which logs analytics, and the other is a board reset
 * notice.
 */
package com.ralraria.chessup.ble.ui.firmware

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.analytics.AnalyticsHelper
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.ble.ui.databinding.DialogAlertBinding
import com.ralraria.chessup.ble.ui.databinding.DialogResetBoardBinding
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BleFirmwareUpdatesFragment : Hilt_BleFirmwareUpdatesFragment() {

    private val viewModel: FirmwareUpdatesViewModel by viewModels()

    /**
     * Non-null only while an update's progress is on screen. When it is null, the next non-null
     * progress emission builds a new dialog, and ShowResult effects have nothing to act on.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collectors run in the fragment's lifecycleScope, so they stay active until the
        // fragment itself is destroyed, not just its view.
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                handleEffect(effect)
            }
        }
        lifecycleScope.launch {
            viewModel.firmwareUpdateProgress.collect { progress ->
                progress ?: return@collect
                // The dialog is built on the first non-null progress of each update, so its max is
                // fixed by that emission. Later emissions only set current progress and message.
                if (progressDialog == null) {
                    // If the fragment has no context, the emission is skipped without creating a
                    // dialog, and a later emission tries again.
                    progressDialog = context?.let {
                        ProgressDialog(it, progress.max, progress.message).apply {
                            // Resetting the field here lets the next update create a fresh dialog
                            // with its own max instead of reusing this one.
                            setOnDismissListener {
                                progressDialog = null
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
                // A null error counts as success, and the dialog is given the version reported in
                // the result.
                if (effect.result.error == null) {
                    progressDialog?.onComplete(effect.result.version)
                } else {
                    progressDialog?.onError()
                }
            }
            FirmwareUpdatesEffect.UpdateFirmware -> {
                // When context is null, no prompt is shown and this effect is dropped.
                context?.showUpdateDialog(
                    FirmwareUpdateType.AppFirmware,
                    viewModel.previousFirmwareVersion,
                    viewModel.newFirmwareVersion,
                    viewModel.analyticsManager
                ) {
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
                    // The view model receives the application context and the DfuService class,
                    // which it needs to run the NRF52 update.
                    viewModel.updateNRF52Firmware(requireContext().applicationContext, DfuService::class.java)
                }
            }
        }
    }

    /**
     * These public entry points let the host trigger the view model's forced update paths
     * directly.
     */
    fun forceFirmwareUpdate() {
        viewModel.forceFirmwareUpdate()
    }

    fun forceDevFirmwareUpdate() {
        viewModel.forceDevFirmwareUpdate()
    }
}

/**
 * Returns the dialog after it has already been shown. previousVersion is used only in the
 * analytics parameters, while newVersion also appears in the message.
 */
internal fun Context.showUpdateDialog(
    firmwareType: FirmwareUpdateType,
    previousVersion: String,
    newVersion: String,
    analyticsManager: AnalyticsManager,
    updateFunction: () -> Unit
): Dialog {
    val binding = DialogAlertBinding.inflate(LayoutInflater.from(this))
    val dialog = Dialog(this).apply {
        // Because the dialog is non-cancelable, back presses and outside touches cannot close it,
        // so one of the two buttons must be chosen.
        setCancelable(false)
        // A transparent window background lets the inflated layout's own background appear without
        // a default frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
    }

    binding.alertTitle.text = getString(R.string.alert_type_title_firmware)
    binding.alertMessage.text = getString(R.string.message_firmware_update_available, newVersion)

    binding.buttonSecondaryAction.apply {
        text = getString(android.R.string.cancel)
        setOnClickListener {
            dialog.dismiss()
            analyticsManager.logEvent(
                name = "AutoFirmwareUpdateAlertRejected",
                parametersBuilder = AnalyticsHelper.getFirmwareUpdateParams(
                    firmwareType = firmwareType,
                    previousVersion = previousVersion,
                    newVersion = newVersion
                )
            )
        }
    }

    binding.buttonPrimaryAction.apply {
        text = getString(R.string.action_update)
        setOnClickListener {
            // The prompt is dismissed before updateFunction runs. The accepted event is logged
            // after that call returns.
            dialog.dismiss()
            updateFunction()
            analyticsManager.logEvent(
                name = "AutoFirmwareUpdateAlertAccepted",
                parametersBuilder = AnalyticsHelper.getFirmwareUpdateParams(
                    firmwareType = firmwareType,
                    previousVersion = previousVersion,
                    newVersion = newVersion
                )
            )
        }
    }

    dialog.show()

    return dialog
}

/**
 * This uses the same non-cancelable, transparent dialog setup as the update prompt, but it has a
 * single OK button that only dismisses the dialog.
 */
internal fun Context.showResetBoardDialog(): Dialog {
    val binding = DialogResetBoardBinding.inflate(LayoutInflater.from(this))
    val dialog = Dialog(this).apply {
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
    }

    binding.buttonPrimaryAction.apply {
        text = getString(R.string.ok)
        setOnClickListener {
            dialog.dismiss()
        }
    }

    dialog.show()

    return dialog
}
