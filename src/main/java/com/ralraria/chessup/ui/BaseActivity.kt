/*
 * A base for the app's activities. onCreate builds a non-cancelable "no internet" dialog and
 * starts the BLE board connection in lifecycleScope. It also publishes connectivity as
 * NetworkState LiveData and listens for Bluetooth turning on so it can reconnect. Callbacks can be
 * queued to run once at the next onRestart, and a vibrate helper is provided. The receiver and
 * network callback registered in onCreate are released in onDestroy.
 */
package com.ralraria.chessup.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.ralraria.chessup.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var bleBoardRepository: BleBoardRepository
    val TAG: String = javaClass.simpleName

    /**
     * Built in onCreate but never shown here; subclasses decide when to show it.
     */
    internal var networkConnectionDialog: AlertDialog? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private val bStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reacts only to the adapter switching on. A missing state extra defaults to −1 and
            // never matches.
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action && intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    -1
                ) == BluetoothAdapter.STATE_ON
            )
                bleBoardRepository.reconnectIfNotConnected()
        }
    }

    private val _networkStateFlow = MutableLiveData<NetworkState>()
    val networkStateFlow: LiveData<NetworkState> = _networkStateFlow


    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built after super.onCreate, so the activity is already set up when its
        // builder runs.
        buildNetworkUnavailableDialog()
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the connect call is cancelled when the activity is
            // destroyed.
            bleBoardRepository.connect()
        }
        setupConnectivityManager()
        registerReceiver(
            bStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    private fun buildNetworkUnavailableDialog(){
        networkConnectionDialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.no_internet_connection)
            .create()

        networkConnectionDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Holds callbacks until the next onRestart. Each runs once, in insertion order.
     */
    private val onRestartQueue = ArrayDeque<() -> Unit>()

    @CallSuper
    override fun onRestart() {
        super.onRestart()
        onRestartQueue.forEach { it() }
        onRestartQueue.clear()
    }

    @CallSuper
    override fun onDestroy() {
        // Cleared here so queued callbacks never run after destruction.
        onRestartQueue.clear()
        unregisterReceiver(bStateReceiver)
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        super.onDestroy()
    }


    @CallSuper
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) = Unit

    protected fun executeOnRestart(callback: () -> Unit) {
        onRestartQueue.add(callback)
    }

    private fun setupConnectivityManager() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // The initial state depends only on whether a default network exists at setup.
        if (connectivityManager.activeNetwork == null) {
            setNetworkState(NetworkState.Unavailable)
        } else {
            setNetworkState(NetworkState.Available)
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Found is published only when the current value is not Available. The first
                // onAvailable after an Available start therefore changes nothing.
                if (networkStateFlow.value != NetworkState.Available) setNetworkState(NetworkState.Found) }
            override fun onLost(network: Network) {
                super.onLost(network)
                // The toast shows only while the activity is at least RESUMED.
                showNetworkLostToast()
                setNetworkState(NetworkState.Lost)
            }
        }
        networkCallback = callback
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    private fun setNetworkState(networkState: NetworkState){
        // Network callbacks arrive off the main thread, and setting LiveData.value requires the
        // main thread.
        runOnUiThread{
            _networkStateFlow.value = networkState
        }
    }

    private fun showNetworkLostToast(text: String = "Network Lost") {
        runOnUiThread {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

        }
    }

    protected fun vibrate(duration: Long = 100L) {
        try {
            // From API 31 the vibrator comes from VibratorManager; older versions use the Vibrator
            // system service.
            val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                // If the SDK is older, get the vibration service from the context
                @Suppress("DEPRECATION")
                ContextCompat.getSystemService(this, Vibrator::class.java)
            }
            // VibrationEffect.createOneShot requires API 26. A missing vibrator makes this a
            // no-op.
            vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (noVibrator: Exception) {
            // Any failure is logged and swallowed.
            Log.d(TAG, "vibrate: it appears for some reason this device doesn't have a vibrator")
        }
    }
}
