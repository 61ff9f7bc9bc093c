/*
 * Runs the app's main screen: it inflates the layout, wires bottom navigation to the nav host, and
 * reacts to one-off effects from MainViewModel by stopping the refresh spinner, launching a game,
 * or opening and closing a Wi-Fi password dialog. Effects are collected only while the activity is
 * at least started, so their UI work never runs while it is stopped. The calibration broadcast
 * receiver and the `calibrationReceiverRegistered` flag together make sure it is unregistered
 * exactly once, in either `onReceive` or `onDestroy`. The dialog fields are shared between the
 * builder methods and the effect handler, which dismisses or reopens them later.
 */
package com.ralraria.chessup.ui.main

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.zenlavia.chessup.ble.constants.BLEConstants
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.allViews
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.BleControl
import com.ralraria.chessup.ble.ui.firmware.forceBleDevFirmwareUpdate
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.database.ContentfulEnvironment
import com.ralraria.chessup.databinding.ActivityMainBinding
import com.ralraria.chessup.databinding.DialogAlertBinding
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.ui.components.CircleCropTransformation
import com.ralraria.chessup.ui.ext.showShortToast
import com.ralraria.chessup.ui.login.afterTextChanged
import com.ralraria.chessup.ui.main.data.MainViewModel
import com.ralraria.chessup.ui.settings.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    companion object {
        /**
         * Tag used by the error logs in the debug dialog when an expected view is missing from its
         * layout.
         */
        val TAG = MainActivity::class.java.simpleName

        /**
         * Builds a plain explicit intent with no extras or flags; the caller decides how to start
         * it.
         */
        fun getLaunchIntent(context: Context) = Intent(context, MainActivity::class.java)
    }

    /**
     * Assigned near the start of `onCreate`; `handleEffect` reads it, which is safe because effect
     * collection only begins at STARTED, after `onCreate` has returned.
     */
    lateinit var binding: ActivityMainBinding

    private val viewModel: MainViewModel by viewModels()

    private val lichessViewModel: LichessLoginViewModel by viewModels()

    /**
     * Null until the first Wi-Fi entry effect arrives; it is replaced on each show and kept after
     * dismissal, so `handleEffect` checks `isShowing` rather than null alone.
     */
    private var wifiPasswordEntryDialog: AlertDialog? = null
    /**
     * Set only after `show()`, so the button handlers, which can only run once the dialog is
     * visible, always find it here when they dismiss it.
     */
    private var debugDialog: AlertDialog? = null
    /**
     * True only between registration in `onCreate` and the first of `onReceive` or `onDestroy`; it
     * stops a second `unregisterReceiver` call, which Android rejects with an
     * IllegalArgumentException.
     */
    private var calibrationReceiverRegistered = false

    // Ends the board calibration and reports its success once the broadcast arrives
    private val calibrationBroadcastReceiver = object : BroadcastReceiver() {
        // Ignores the intent's contents: any broadcast matching the filter counts as success, and
        // because the receiver unregisters itself, only the first one is handled.
        override fun onReceive(context: Context?, intent: Intent?) {
            AppSession.boardCalibrationActive = false
            unregisterReceiver(this)
            calibrationReceiverRegistered = false
            showCalibrationSuccessfulDialog()
        }
    }

    // Lets this activity receive ChessUp requests
    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean = true


    /**
     * Runs on the main thread because it is called from the lifecycleScope collector; each effect
     * maps to exactly one UI action.
     */
    private fun handleEffect(effect: MainViewModel.Effect) {
        when (effect) {
            MainViewModel.Effect.StopRefreshLoading -> {
                binding.swipeRefresh.isRefreshing = false
            }

            MainViewModel.Effect.ChessDotComCredentialMode -> {
                // Starts the game host set for a Chess.com opponent with a new game search and no
                // engine, then tells the view model the launch has happened.
                NavHostActivity
                    .start(
                        this,
                        initializeEngine = false,
                        opponentType = OpponentType.ChessDotCom.ordinal,
                        findNewGame = true
                    )
                viewModel.chessDotComAuthLaunchComplete()
            }

            MainViewModel.Effect.WiFiPasswordEntryModeStart -> {
                //if the dialog has been closed, we need to reopen it
                if (wifiPasswordEntryDialog == null || wifiPasswordEntryDialog?.isShowing == false) {
                    showWifiPasswordEntryDialog()
                }
            }

            MainViewModel.Effect.WiFiPasswordEntryModeComplete -> {
                // Does nothing if the dialog was never created.
                wifiPasswordEntryDialog?.dismiss()
            }

            MainViewModel.Effect.Empty -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // `repeatOnLifecycle` cancels the collector when the activity drops below STARTED and
        // relaunches it on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { effect -> handleEffect(effect) }
            }
        }
        setContentView(binding.root)

        setSupportActionBar(binding.topAppBar)

        binding.testFirmwareUpdates.setContent {
            TestFirmwareUpdatesComposable()
        }

        binding.permissionComposable.setContent {
            permissionManagerContent()
        }
        // Not exported, so only broadcasts sent from inside this app reach the calibration
        // receiver.
        ContextCompat.registerReceiver(this, calibrationBroadcastReceiver,
            IntentFilter(BLEConstants.CALIBRATE_INTENT_IDENTIFIER), ContextCompat.RECEIVER_NOT_EXPORTED)
        calibrationReceiverRegistered = true

        // Only untagged AppCompatTextViews in the app bar get the long-press handler; tagged ones
        // are skipped.
        binding.topAppBar.allViews.forEach { view ->
            (view as? AppCompatTextView)?.let { textView ->
                if (textView.tag == null) {
                    // beta builds open the debug menu, all others open the release logger
                    if ("PROD".uppercase() == "BETA") {
                        // Returning true consumes the long press, so no other long-click behaviour
                        // runs afterwards.
                        textView.setOnLongClickListener { run { showDebugDialog(); true} }
                    } else {
                        textView.setOnLongClickListener { run {
                            // MainScope runs on the main dispatcher, so the activity is started
                            // from the UI thread.
                            MainScope().launch {
                                startActivity(
                                    Intent(this@MainActivity,
                                        ReleaseLoggerActivity::class.java)
                                )
                            }
                            true} }
                    }
                }
            }
        }

        val navView: BottomNavigationView = binding.navView

        // This lookup needs the layout from `setContentView` above; calling it earlier would fail
        // to find the nav host.
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration: AppBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_play,
                R.id.navigation_history,
                R.id.navigation_learn,
                R.id.navigation_activity
            )
        )
        // Because all four destinations are top level, the action bar shows no up arrow on any of
        // them.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Both view models refresh, but the spinner stops only when MainViewModel emits
        // StopRefreshLoading.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.onRequestRefresh()
            lichessViewModel.refresh()
        }


        binding.bleControlUi.setContent {
            BleControl(analyticsManager)
        }

        binding.imageAvatar.setOnClickListener {
            analyticsManager.logEvent("ProfileClicked")
            SettingsActivity.start(this)
        }

        // API 33 and above use the platform back-invoked dispatcher, while older versions use the
        // AndroidX dispatcher; in both cases back closes this task's activities instead of
        // navigating back.
        if (Build.VERSION.SDK_INT >= 33) { //if Tiramisu
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                finishAffinity()
                finish()
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true /** enabled by default */) {
                    override fun handleOnBackPressed() {
                        finishAffinity()
                        finish()
                    }
                })
        }
        // The screen stays on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Shows the user's profile picture in the top app bar,
     * or the default avatar when there is none.
     */

    override fun onStart() {
        super.onStart()
        val avatar = viewModel.getUserProfilePictureUrl()

        // Both a null and an empty URL fall back to the bundled default avatar; a URL that fails
        // to load also ends up on it through `error()`.
        if(avatar.isNullOrEmpty()){
            Picasso.get()
                .load(R.drawable.ic_default_avatar)
                .transform(CircleCropTransformation())
                .into(binding.imageAvatar)
        }else{
            Picasso.get()
                .load(avatar)
                .transform(CircleCropTransformation())
                .error(R.drawable.ic_default_avatar)
                .into(binding.imageAvatar)
        }

    }

    override fun onDestroy() {
        // Skipped if `onReceive` has already unregistered the receiver.
        if (calibrationReceiverRegistered) {
            unregisterReceiver(calibrationBroadcastReceiver)
            calibrationReceiverRegistered = false
        }
        super.onDestroy()
    }

    /**
     * The broadcast may arrive while the activity is in the background, so the dialog is shown
     * only when RESUMED; otherwise a toast carries the same message. The analytics event is logged
     * in both cases.
     */
    private fun showCalibrationSuccessfulDialog() {
        val context = this@MainActivity
        val dialogBinding = DialogAlertBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context).apply {
            dialogBinding.alertTitle.setText(getString(R.string.alert_type_title_success))
            dialogBinding.alertMessage.text = getString(R.string.message_calibration_success)
            dialogBinding.buttonPrimaryAction.setText(getString(R.string.ok))
            dialogBinding.buttonSecondaryAction.visibility = View.GONE
            setContentView(dialogBinding.root)
            // The window background is made transparent so only the inflated alert layout is
            // visible.
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.buttonPrimaryAction.setOnClickListener {
                dismiss()
            }
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dialog.show()
        } else {
            showShortToast(R.string.message_calibration_success)
        }
        analyticsManager.logEvent("ForcedCalibrationSuccess")
    }

    /**
     * Inflates a fresh layout on every call and wires each optional button with a safe call,
     * logging an error when a button is missing. Every button dismisses the dialog through
     * `debugDialog` before acting.
     */
    private fun showDebugDialog() {
        val context = this@MainActivity
        val builder = AlertDialog.Builder(context)
        val dialogTitle = getString(R.string.title_debug_menu)
        val dialogContainer = FrameLayout(context)

        val inflater = LayoutInflater.from(context)
        // Passing the container with attach set to false gives the view the container's layout
        // params without attaching it.
        val dialogView = inflater.inflate(R.layout.dialog_debug_options, dialogContainer, false);
        val forceFWButton = dialogView.findViewById<Button>(R.id.buttonForceFirmware)
        forceFWButton?.setOnClickListener {
            debugDialog?.dismiss()
            Log.d("", "**** starting forceFirmwareUpdate mainactivity")
            // Hands the fragment manager to the forced firmware update flow after the dialog has
            // closed.
            forceBleDevFirmwareUpdate(supportFragmentManager);
        } ?: Log.e(TAG, "forceFirmwareButton NOT found")
        val forceBootloaderButton = dialogView.findViewById<Button>(R.id.buttonForceBootloaderUpdate)
        forceBootloaderButton?.setOnClickListener {
            debugDialog?.dismiss()
            MainScope().launch {
            }
        } ?: Log.e(TAG, "forceFirmwareButton NOT found")

        dialogView.findViewById<Button>(R.id.buttonForceBootloaderRepair)?.setOnClickListener {
            debugDialog?.dismiss()
            lifecycleScope.launch {
            }
        }

        dialogView.findViewById<Button>(R.id.buttonForceNRFFirmware)?.setOnClickListener {
            debugDialog?.dismiss()
            MainScope().launch {
            }
        } ?: Log.e(TAG, "buttonForceNRFFirmware NOT found")

        dialogView.findViewById<Button>(R.id.releaseLoggerButton)?.setOnClickListener {
            debugDialog?.dismiss()
            MainScope().launch {
                startActivity(Intent(this@MainActivity, ReleaseLoggerActivity::class.java))
            }
        } ?: Log.e(TAG, "buttonForceNRFFirmware NOT found")

        dialogView.findViewById<TextView>(R.id.textVersion)?.apply {
            text = "2.1.12 (72)"
        } ?: Log.e(TAG, "textVersion NOT found")

        //master/beta buttons
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radio_buttons)
        // These two buttons are required: the `!!` makes the dialog crash if the layout lacks
        // them.
        val masterRadio =  dialogView.findViewById<RadioButton>(R.id.radio_button_master)!!
        val betaRadio =  dialogView.findViewById<RadioButton>(R.id.radio_button_beta)!!
        // Each button starts checked only if it matches the stored content environment; each click
        // stores the choice and unchecks the other button by hand.
        masterRadio.isChecked = viewModel.getContentfulEnvironment() == ContentfulEnvironment.MASTER
        masterRadio.setOnClickListener {
            viewModel.setContentfulEnvironment(ContentfulEnvironment.MASTER)
            betaRadio.isChecked = false
        }

        betaRadio.isChecked = viewModel.getContentfulEnvironment() == ContentfulEnvironment.BETA
        betaRadio.setOnClickListener {
            viewModel.setContentfulEnvironment(ContentfulEnvironment.BETA)
            masterRadio.isChecked = false
        }

        builder
            .setTitle(dialogTitle)
            .setView(dialogView)

        // Created, shown, and stored so the button handlers above can dismiss it.
        debugDialog = builder.create()
            .apply {
                show()
            }
    }

    /**
     * Every text edit streams the partial password to the view model, while the keyboard action or
     * the button sends the final value and closes the dialog.
     */
    private fun showWifiPasswordEntryDialog() {
        val context = this@MainActivity

        val builder = AlertDialog.Builder(context)
        val dialogContainer = FrameLayout(context)

        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_wifi_password_entry, dialogContainer, false);

        dialogView.findViewById<TextInputLayout>(R.id.password)
            ?.editText?.let { editText ->
                editText.afterTextChanged {
                    // Fires on every change, so the view model receives each intermediate value,
                    // not just the final one.
                    viewModel.sendPasswordUpdate(editText.text.toString())
                }

                editText.setOnEditorActionListener({ textView: TextView, actionId: Int, event: KeyEvent? ->
                    if (actionId == 6) {
                        wifiPasswordComplete(editText.text.toString())
                    }
                    // Returning false leaves the event unconsumed, so the default editor handling
                    // still runs after the password is sent.
                    false
                })
            }

        dialogView.findViewById<Button>(R.id.buttonEntryComplete)?.setOnClickListener {
            // The field is looked up again at click time so the text is read as it stands when the
            // button is pressed.
            val editText = dialogView.findViewById<TextInputLayout>(R.id.password)!!.editText
            wifiPasswordComplete(editText?.text.toString())
        }

        builder
            .setView(dialogView)

        wifiPasswordEntryDialog = builder.create()
            .apply {
                show()
            }
    }

    /**
     * Shared by the keyboard action and the button; the completed password is sent before the
     * dialog is dismissed.
     */
    private fun wifiPasswordComplete(password: String) {
        viewModel.sendPasswordComplete(password)
        wifiPasswordEntryDialog?.dismiss()
    }
}
