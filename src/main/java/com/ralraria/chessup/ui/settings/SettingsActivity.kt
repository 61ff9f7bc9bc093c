/*
 * Runs the account and board settings screen: it wires buttons to the profile, friends, general
 * settings and logout flows, keeps the profile header and friend count in sync with two view
 * models, and disables profile editing while the network is down. Board updates go through a chain
 * of dialogs. With no board connected, a notice is shown. Otherwise a waiting dialog is replaced
 * after five seconds by a board info dialog, whose firmware button asks SettingsViewModel for a
 * check. The view model answers on its effect flow, and handleEffect turns that answer into either
 * the confirm dialog that forces a firmware update or, after logout, a jump to ContinueActivity.
 */
package com.ralraria.chessup.ui.settings

import com.ralraria.chessup.ui.main.TestFirmwareUpdatesComposable
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.firmware.forceBleFirmwareUpdate
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.databinding.ActivitySettingsBinding
import com.ralraria.chessup.databinding.DialogAlertBinding
import com.ralraria.chessup.platform.ui.friends.FriendsActivity
import com.ralraria.chessup.ui.NetworkState
import com.ralraria.chessup.ui.components.CircleCropTransformation
import com.ralraria.chessup.ui.general_settings.GeneralSettingsActivity
import com.ralraria.chessup.ui.login.ContinueActivity
import com.ralraria.chessup.ui.main.data.MainViewModel
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    /**
     * Both view models come from this activity's own ViewModelStore, so the MainViewModel here is
     * a separate instance from any that another activity holds.
     */
    private val viewModel: SettingsViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()
    private lateinit var binding: ActivitySettingsBinding

    @Inject
    lateinit var bleBoardInfoRepository: BleBoardInfoRepository

    /**
     * Holds the board info dialog currently on screen so its button listeners can dismiss it; it
     * is replaced each time showDebugDialog runs.
     */
    private var debugDialog: AlertDialog? = null
    /**
     * Holds the waiting dialog so the delayed coroutine started in showDelayDialog can dismiss it
     * five seconds later.
     */
    private var delayDialog: AlertDialog? = null

    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.testFirmwareUpdates.setContent {
            TestFirmwareUpdatesComposable()
        }

        binding.buttonEditProfile.setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
            analyticsManager.logEvent("EditProfileClicked")
        }

        binding.buttonLogout.setOnClickListener {
            viewModel.logout()
        }
        binding.buttonPrivacyPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/pages/privacy-policy")))
        }
        // The version label is built from a fixed literal passed into the pre_version format
        // string, not from build metadata.
        binding.textVersion.text = getString(R.string.pre_version, "2.1.12 (72)")

        networkObserver()

        binding.friends.setOnClickListener {
            FriendsActivity.start(this)
        }

        binding.buttonGeneralSettings.setOnClickListener {
            GeneralSettingsActivity.start(this)
        }

        binding.buttonBoardUpdates.setOnClickListener {
            // The connection check decides which dialog chain runs: no connection shows only the
            // notice, and a connection starts the delay-then-debug sequence.
            if (!bleBoardRepository.isConnected()) {
                showConnectBoardDialog()
            } else {
                showDelayDialog()
            }
        }

        binding.buttonChessdotcomSettings.setOnClickListener {
            ChessDotComSettingsActivity.start(this)
        }

        // Effects and the friend count are collected for the activity's lifetime; the effects
        // drive logout navigation and the firmware confirm dialog.
        collectFlow(viewModel.effect) { handleEffect(it) }
        collectFlow(flow = mainViewModel.numberOfFriends) { updateFriendsText(it) }
    }

    override fun onStart() {
        super.onStart()
        // Only a non-null user updates the header, so a null emission leaves the previous name,
        // username and avatar in place.
        viewModel.user.observe(this) {
            if (it != null) {
                binding.textFullName.text = viewModel.getUserFullName()
                binding.textUsername.text = viewModel.getUsername()
                // With a usable URL the remote image is cropped to a circle and falls back to the
                // default avatar on load error; with a null or empty URL the default avatar is
                // loaded directly, with the same crop.
                if (!viewModel.getProfilePictureUrl().isNullOrEmpty()) {
                    Picasso.get()
                        .load(viewModel.getProfilePictureUrl())
                        .transform(CircleCropTransformation())
                        .error(R.drawable.ic_default_avatar)
                        .into(binding.imageProfileAvatar)
                } else {
                    Picasso.get().load(R.drawable.ic_default_avatar)
                        .transform(CircleCropTransformation())
                        .into(binding.imageProfileAvatar)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume lets edits made in EditProfileActivity show up when the user
        // comes back to this screen.
        mainViewModel.refreshUser()
    }

    private fun updateFriendsText(numberOfFriends: Int) {
        // Only exactly one takes the singular string. For example, 1 gives "1 " plus the friend
        // string, while 0 or 3 give the count plus the plural friends string.
        val newText = if (numberOfFriends == 1) {
            getString(R.string.friend)
        } else {
            getString(R.string.friends)
        }
        binding.friendsCountText.text = "$numberOfFriends $newText"
    }

    private fun showConnectBoardDialog() {
        val binding = DialogAlertBinding.inflate(layoutInflater)
        val dialog = Dialog(this)

        // Reuses the shared alert layout as a one-button notice by hiding the secondary action.
        binding.alertTitle.text = getString(R.string.message_board_not_detected)
        binding.alertMessage.text = getString(R.string.message_power_on_board)
        binding.buttonPrimaryAction.text = getString(R.string.ok)
        binding.buttonSecondaryAction.visibility = View.GONE

        dialog.setContentView(binding.root)
        // The transparent window background lets the layout's own rounded background show without
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.buttonPrimaryAction.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showDelayDialog() {
        val builder = AlertDialog.Builder(this)
        val containerFramelayout = FrameLayout(this)
        // Inflating against a throwaway FrameLayout without attaching it lets the XML root's
        // layout params be resolved before the view is handed to the builder.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_board_delay, containerFramelayout, false)

        // The coroutine is not tied to the waiting dialog, so after five seconds the debug dialog
        // appears even if the user closed the waiting dialog; it is cancelled only when the
        // activity's lifecycle scope ends.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                delay(5000)
                delayDialog?.dismiss()
                showDebugDialog()
            }
        }

        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()

        // Assigned right after show; the coroutine reads this field only after its five second
        // delay, so by then it refers to this dialog.
        delayDialog = alertDialog
    }

    private fun showDebugDialog() {
        val builder = AlertDialog.Builder(this)
        val containerFramelayout = FrameLayout(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_board_update, containerFramelayout, false)
        val forceFirmwareButton = dialogView.findViewById<Button>(R.id.button_firmware_update)

        // Without the button, the dialog still shows board info but offers no firmware check; the
        // missing view is only logged.
        if (forceFirmwareButton != null) {
            forceFirmwareButton.setOnClickListener {
                // The check result arrives later as a CheckFirmwareValue effect, so this dialog is
                // dismissed before the confirm dialog from showFirmwareUpdateDialog appears.
                checkIfNewFirmwareAvailable()
                debugDialog?.dismiss()
            }
        } else {
            Log.e(TAG, "forceFirmwareButton NOT found")
        }

        dialogView.findViewById<MaterialTextView>(R.id.button_calibrate_board)?.let {
            it.setOnClickListener {
                debugDialog?.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://help.example/article/12-calibrate-your-board")))
            }
        }

        lifecycleScope.launch {
            // The cached board info is used first and a fresh read is tried only when no cached
            // info exists; if both return null, every info field keeps the text from the layout.
            val boardInfo = bleBoardInfoRepository.getCachedBoardInfo() ?: bleBoardInfoRepository.tryGetBoardInfo()

            // Each field is filled only when both its TextView exists in the layout and board info
            // was obtained.
            dialogView.findViewById<TextView>(R.id.textview_serial_number)?.let { tv ->
                boardInfo?.let { boardInfo -> tv.text = getString(R.string.pre_serial_number, boardInfo.chessUpBoardSerialNumber) }
            }
            dialogView.findViewById<TextView>(R.id.textview_model_number)?.let { tv ->
                boardInfo?.let { boardInfo -> tv.text = getString(R.string.pre_model_number, boardInfo.boardModelNumber) }
            }
            dialogView.findViewById<TextView>(R.id.textview_bootloader)?.let { tv ->
                boardInfo?.let { boardInfo -> tv.text = getString(R.string.pre_bootloader, boardInfo.bootloaderVersion) }
            }
            dialogView.findViewById<TextView>(R.id.textview_main_firmware)?.let { tv ->
                boardInfo?.let { boardInfo -> tv.text = getString(R.string.pre_main_firmware, boardInfo.sameD45FirmwareVersion) }
            }
            dialogView.findViewById<TextView>(R.id.textview_acc_firmware)?.let { tv ->
                boardInfo?.let { boardInfo -> tv.text = getString(R.string.pre_ble_firmware, boardInfo.nordicFirmwareVersion) }
            }
        }

        builder.setView(dialogView)
        val debugDialog = builder.create()

        debugDialog.show()

        // Storing the new dialog in the field is what lets the firmware and calibrate listeners
        // above dismiss it when clicked.
        debugDialog.let {
            this.debugDialog = it
        }
    }

    private fun checkIfNewFirmwareAvailable() {
        viewModel.isFirmwareUpToDate()
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must choose Cancel or
     * Continue. Only the message text depends on updateAvailable, and Continue forces the update
     * in both cases.
     */
    private fun showFirmwareUpdateDialog(updateAvailable: Boolean) {
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(this))
        val dialog = Dialog(this)
        dialog.apply {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(binding.root)

        binding.alertTitle.text = getString(R.string.alert_type_title_firmware)

        if (updateAvailable) {
            binding.alertMessage.text = getString(R.string.message_firmware_update_do_not_power_off)
        } else {
            binding.alertMessage.text = getString(R.string.message_firmware_up_to_date_update_do_not_power_off)
        }

        binding.buttonSecondaryAction.apply {
            text = context.getString(android.R.string.cancel)
            setOnClickListener {
                dialog.dismiss()
            }
        }

        binding.buttonPrimaryAction.apply {
            text = context.getString(R.string.action_continue)
            setOnClickListener {
                dialog.dismiss()
                // The dialog is dismissed before the update UI is added to the support fragment
                // manager.
                forceBleFirmwareUpdate(supportFragmentManager)
            }
        }

        dialog.show()
    }

    private fun networkObserver() {
        networkStateFlow.observe(this) { networkState ->
            Log.d(TAG, "networkObserver: onNetworkChanged $networkState")
            // Profile editing is enabled on Available or Found and disabled on Unavailable or
            // Lost.
            when(networkState) {
                NetworkState.Available, NetworkState.Found -> {
                    // Profile editing needs the network
                    binding.buttonEditProfile.isEnabled = true
                }
                NetworkState.Unavailable, NetworkState.Lost -> {
                    binding.buttonEditProfile.isEnabled = false
                }
            }
        }
    }

    private fun handleEffect(effect: SettingsViewModel.Effect) {
        when (effect) {
            is SettingsViewModel.Effect.LoggedOut -> {
                // The activity is finished before ContinueActivity starts, so Back from the login
                // screen does not return to settings.
                finish()
                startActivity(Intent(this, ContinueActivity::class.java))
            }

            is SettingsViewModel.Effect.CheckFirmwareValue -> showFirmwareUpdateDialog(effect.updateAvailable)
            else -> {}
        }
    }

    companion object {

        /**
         * Entry point for other screens: it needs only a Context and passes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}
