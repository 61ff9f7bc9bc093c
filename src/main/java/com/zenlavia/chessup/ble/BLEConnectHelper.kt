/*
 * Scans for ChessUp boards with Kable, connects to one that passes the filter, and reports
 * progress through flows. startScanning launches a scan that runs only while the app process is
 * STARTED. A matching advertisement creates a peripheral, starts a job that watches its state,
 * retries connecting in the background, and stops the scan. The state job publishes a
 * PeripheralWrapper and Connected once the link is up. On a disconnect it publishes Disconnected
 * and restarts scanning a second later. scanJob guards against duplicate scans and also tells the
 * collector whether a found advertisement should still be used.
 */
package com.zenlavia.chessup.ble

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.juul.kable.Advertisement
import com.juul.kable.BluetoothDisabledException
import com.juul.kable.Peripheral
import com.juul.kable.Phy
import com.juul.kable.Scanner
import com.juul.kable.State
import com.juul.kable.peripheral
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter

/**
 * Every job launched here runs in scope: scans, connect retries, state observation and flow
 * emissions.
 */
class BLEConnectHelper(private val scope : CoroutineScope) {
    private val _connectionState = MutableStateFlow(BleConnectionState.Disconnected)
    val connectionState: StateFlow<BleConnectionState> = _connectionState.asStateFlow()

    /**
     * This flow has no replay or buffer, so a wrapper emitted while nothing collects is lost;
     * peripheralWrapper keeps the latest one.
     */
    private val _peripheralConnectedEvent = MutableSharedFlow<PeripheralWrapper>()

    val peripheralUpdatedEvent: Flow<PeripheralWrapper>
        get() = _peripheralConnectedEvent

    /**
     * Non-null while a scan is running or waiting for the lifecycle; startScanning checks it and
     * the collector reads it to decide whether to use an advertisement.
     */
    @Volatile
    private var scanJob: Job? = null
    @Volatile
    private var stateJob: Job? = null

    @Volatile
    var peripheralWrapper: PeripheralWrapper? = null
        private set

    private val scanner = Scanner()

    /**
     * Stays 20 until onServicesDiscovered stores the size returned by requestMtu(250).
     */
    private var mtuTransferSpeed: Int = 20

    private val _mtuTransferSizeFlow = MutableSharedFlow<Int>()
    val mtuTransferSizeFlow = _mtuTransferSizeFlow

    // when not empty, only the board with this address is accepted while scanning
    private var boardAddressForReconnection: String = ""

    // if we disconnect will store address for connection to it
    @Volatile
    var lastConnectedAddress : String? = null
        private set

    @Volatile
    var advertisement: Advertisement? = null
        private set

    /**
     * A null lastConnectedAddress becomes empty, which lets the filter accept any board.
     */
    fun setBoardIdForConnection() {
        boardAddressForReconnection = lastConnectedAddress ?: ""
    }

    fun clearBoardIdForConnection() {
        boardAddressForReconnection = ""
    }

    fun startScanning() {
        Log.d(TAG, "try startScanning")
        // A call made while scanJob is set is ignored, so repeated calls never start two scans.
        if (scanJob == null) {
            Log.d(TAG, "startScanning approved")
            scanJob = scope.launch {
                // Connecting is emitted once per launch, before the lifecycle wait, so it can show
                // while the app is in the background.
                _connectionState.emit(BleConnectionState.Connecting)

                // repeatOnLifecycle cancels scanningJobBody when the process drops below STARTED
                // and runs it again on return. The process lifecycle is not destroyed, so this
                // call does not return, and scanJob lasts until it is cancelled.
                ProcessLifecycleOwner.get().
                repeatOnLifecycle(Lifecycle.State.STARTED)
                {
                    scanningJobBody()
                }


            }
        }
    }

    fun reconnect() {
        // Already connected: nothing to do. Otherwise restart the scan after a one second pause,
        // unless a connection under way completed meanwhile.
        if(_connectionState.value == BleConnectionState.Connected)
            return

        scope.launch {
            stopScanning()
            delay(1000)
            if(_connectionState.value != BleConnectionState.Connected)
                startScanning()
        }
    }

    private suspend fun scanningJobBody() {
        withContext(Dispatchers.IO) {
            try {
                Log.d("BLEBoard", "scanningJobBody running")
                // With boardAddressForReconnection empty, any ChessUp advertisement within range
                // passes. With it set to an address, only advertisements from that address pass.
                scanner.advertisements
                    .filter { advertisement ->
                        advertisement.isChessUp() &&
                                PeripheralProximity.getProximity(advertisement.rssi).isWithinRange() &&
                                (boardAddressForReconnection.isEmpty() || advertisement.address == boardAddressForReconnection)
                    }
                    .collect { advertisement ->
                        boardAddressForReconnection = "" //clear

                        // A null scanJob means stopScanning already ran, so this advertisement is
                        // dropped and the remembered address is blanked.
                        if(scanJob == null) {
                            lastConnectedAddress = ""
                            return@collect //return if job was stopped
                        }

                        // onServicesDiscovered asks for a 250-byte MTU, switches to the LE 2M PHY
                        // and publishes the size that was granted.
                        val peripheral = scope.peripheral(advertisement) {
                            onServicesDiscovered {
                                mtuTransferSpeed = requestMtu(250)
                                this@peripheral.phy = Phy.Le2M
                                Log.d("", "***** mtuSize: $mtuTransferSpeed");

                                _mtuTransferSizeFlow.emit(mtuTransferSpeed)
                            }
                        }
                        Log.d(TAG, "peripheral Created")

                        lastConnectedAddress = advertisement.address
                        this@BLEConnectHelper.advertisement = advertisement

                        // Cancels any earlier state observer and starts one for this peripheral
                        // before the connect attempts begin.
                        withContext(Dispatchers.Main) {
                            onPeripheralUpdated(
                                peripheral = peripheral,
                                address = advertisement.address
                            )
                        }

                        // Retries up to 300 times, one second apart, which is about five minutes;
                        // the first success ends the loop. The retry job belongs to scope, not
                        // scanJob, so the stopScanning below does not cancel it.
                        scope.launch {
                            repeat(300) {
                                try {
                                    peripheral.connect()
                                    Log.d(TAG, "Connected")
                                    return@launch
                                }
                                catch (exception: Exception) {
                                    Log.d(TAG, "Error")
                                    exception.printStackTrace()
                                }

                                delay(1000)
                            }
                        }

                        // Cancelling scanJob ends this collection. stopScanning also emits
                        // Disconnected, so connectionState reads Disconnected while the retries
                        // run.
                        withContext(Dispatchers.Main) { stopScanning() }
                    }
            } catch (ce: CancellationException) {
                // Clearing scanJob once the scan job itself has ended lets a later startScanning
                // launch a fresh scan; a lifecycle pause keeps it so the restarted body runs.
                if (scanJob?.isActive != true) scanJob = null
            } catch (e: BluetoothDisabledException) {
                // Stopping clears scanJob, so a later startScanning or reconnect can scan again.
                Log.e(TAG, "scanningJobBody Bluetooth disabled", e)
                stopScanning()
            } catch (e: Exception) {
                stopScanning()
            }
        }
    }

    private fun stopScanning() {
        Log.d(TAG, "stopScanning")

        scope.launch { _connectionState.emit(BleConnectionState.Disconnected) }

        // scanJob is cancelled first and then cleared, so the cancellation handler in
        // scanningJobBody sees no live job.
        scanJob?.cancel()
        scanJob = null
    }

    private fun onPeripheralUpdated(
        peripheral: Peripheral,
        address: String,
    ) {
        // Only one peripheral's state is observed at a time.
        stateJob?.cancel()
        stateJob = scope.launch {
            stateJobBody(peripheral = peripheral,
                address = address)

        }
    }

    private suspend fun stateJobBody(
        peripheral: Peripheral,
        address: String,
    ) {
        withContext(Dispatchers.IO) {
            // This collection does not complete by itself; it runs until stateJob is cancelled.
            peripheral.state.collect{
                Log.d(TAG, "observePeripheralStatus - $it")

                // Stores the wrapper, emits a second wrapper with the same fields, stops any scan
                // that is still running, and then reports Connected.
                if(it is State.Connected){
                    scope.launch {
                        peripheralWrapper = PeripheralWrapper(
                            peripheral = peripheral,
                            address = address,
                        )
                        _peripheralConnectedEvent.emit(
                            PeripheralWrapper(
                                peripheral = peripheral,
                                address = address,
                            )
                        )
                    }

                    stopScanning()

                    withContext(Dispatchers.Main) {
                        _connectionState.emit(BleConnectionState.Connected)
                    }
                } else if(it is State.Disconnected) {
                    withContext(Dispatchers.Main) {
                        _connectionState.emit(BleConnectionState.Disconnected)
                    }

                    delay(1000)
                    startScanning()
                }
            }
        }
    }

    companion object {
        val TAG = "BLEBoard"
    }
}
