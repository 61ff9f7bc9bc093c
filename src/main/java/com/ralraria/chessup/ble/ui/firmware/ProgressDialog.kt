package com.ralraria.chessup.ble.ui.firmware

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.ble.ui.databinding.DialogUpdateProgressBinding

/**
 * Non-cancelable dialog that shows itself on construction and tracks an update's progress. Callers
 * push setProgress and setMessage while it runs, then finish with onComplete or onError. Both
 * finishing calls hide the bar and make the OK button visible. Tapping OK dismisses the dialog,
 * then opens the reset-board dialog.
 */
internal class ProgressDialog(context: Context, progressMax: Int, message: String? = ""): Dialog(context) {

    private val binding = DialogUpdateProgressBinding.inflate(LayoutInflater.from(context))

    init {
        // Back press and outside taps cannot close it, so the OK button is the way out.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)

        binding.alertTitle.text = context.getString(R.string.alert_type_title_firmware)
        // A null or empty message falls back to the default update text, the same rule setMessage
        // uses.
        if (!message.isNullOrEmpty()) {
            binding.alertMessage.text = message
        } else {
            binding.alertMessage.text = context.getString(R.string.message_firmware_update)
        }
        binding.buttonPrimaryAction.apply {
            text = context.getString(android.R.string.ok)
            setOnClickListener {
                dismiss()
                context.showResetBoardDialog()
            }
        }
        binding.progressIndicator.min = 0
        // Progress values share this 0..progressMax scale, so with max 200 a value of 100 fills
        // half the bar.
        binding.progressIndicator.max = progressMax
        show()
    }

    fun setProgress(value: Int) {
        binding.progressIndicator.progress = value
    }

    fun setMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            binding.alertMessage.text = message
        } else {
            binding.alertMessage.text = context.getString(R.string.message_firmware_update)
        }
    }

    fun onComplete(newVersion: String?) {
        binding.progressIndicator.visibility = View.GONE
        // A version string is put into the success text; a null version selects the bypassed
        // message instead.
        binding.alertMessage.text = newVersion?.let {
            context.getString(R.string.message_firmware_update_success, it)
        } ?: context.getString(R.string.message_firmware_update_success_bypassed)
        binding.buttonPrimaryAction.visibility = View.VISIBLE
    }

    fun onError() {
        binding.progressIndicator.visibility = View.GONE
        binding.alertMessage.text = context.getString(R.string.message_firmware_update_failure)
        binding.buttonPrimaryAction.visibility = View.VISIBLE
    }
}
