package com.ralraria.chessup.ble.ui.firmware

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateType
import com.ralraria.chessup.analytics.AnalyticsHelper
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.ble.ui.databinding.DialogAlertBinding
import com.ralraria.chessup.ble.ui.databinding.DialogResetBoardBinding

/**
 * Builds the firmware-update prompt and returns it already showing. It is not cancelable, so only
 * its two buttons close it.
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
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
    }

    binding.alertTitle.text = getString(R.string.alert_type_title_firmware)
    binding.alertMessage.text = getString(R.string.message_firmware_update_available, newVersion)

    binding.buttonSecondaryAction.apply {
        text = getString(android.R.string.cancel)
        setOnClickListener {
            // Cancel only dismisses the prompt and logs a rejection. updateFunction is never
            // called on this path.
            dialog.dismiss()
            analyticsManager.logEvent(
                event = "AutoFirmwareUpdateAlertRejected",
                params = AnalyticsHelper.getFirmwareUpdateParams(
                    firmwareType = firmwareType,
                    oldVersion = previousVersion,
                    newVersion = newVersion
                )
            )
        }
    }

    binding.buttonPrimaryAction.apply {
        text = getString(R.string.action_update)
        setOnClickListener {
            dialog.dismiss()
            // updateFunction runs before the accepted event is logged, so if it throws, no
            // acceptance is recorded.
            updateFunction()
            analyticsManager.logEvent(
                event = "AutoFirmwareUpdateAlertAccepted",
                params = AnalyticsHelper.getFirmwareUpdateParams(
                    firmwareType = firmwareType,
                    oldVersion = previousVersion,
                    newVersion = newVersion
                )
            )
        }
    }

    dialog.show()

    return dialog
}

/**
 * Returns an already shown, non-cancelable notice whose only exit is the OK button.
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
