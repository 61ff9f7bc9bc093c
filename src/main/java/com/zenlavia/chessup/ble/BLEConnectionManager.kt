/*
 * Turns a connected BLE peripheral into a message channel for the board. When the connect helper
 * reports a peripheral, the manager finds the board service and stores the send, receive and
 * battery characteristics. It then starts collectors that push raw notification bytes into shared
 * flows, which callers read as parsed responses and battery levels. Writes go through the send
 * overloads, which run one at a time behind a mutex and retry GATT write failures. A disconnected
 * state clears the stored characteristics, so the next send or peripheral event looks them up
 * again; failures that carry a tag surface as a string state flow.
 */
package com.zenlavia.chessup.ble

import android.util.Log
import com.benasher44.uuid.uuidFrom
import com.zenlavia.chessup.ble.request.BoardRequestMessage
import com.zenlavia.chessup.ble.response.BoardResponseMessage
import com.zenlavia.chessup.ble.response.toBoardResponseMessage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.juul.kable.DiscoveredCharacteristic
import com.juul.kable.GattWriteException
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BLEConnectionManager(
    private val scope: CoroutineScope
) {
    private val bleConnectHelper = BLEConnectHelper(scope)

    /**
     * These are written by the collector coroutines and read by send, so they are volatile; null
     * means not yet discovered or cleared after a disconnect.
     */
    @Volatile
    internal var sendCharacteristic: DiscoveredCharacteristic? = null
    @Volatile
    internal var receiveCharacteristic: DiscoveredCharacteristic? = null
    @Volatile
    internal var batteryCharacteristic: DiscoveredCharacteristic? = null

    /**
     * Kept apart from the constructor scope so a fresh discovery can cancel the previous observers
     * without cancelling the manager's own collectors.
     */
    @Volatile
    private var listeningScope: CoroutineScope? = null

    internal val _incomingMessage = MutableSharedFlow<ByteArray>()
    /**
     * Packets that toBoardResponseMessage turns into null are dropped here, after the also block
     * has logged them.
     */
    val incomingMessage: Flow<BoardResponseMessage> = _incomingMessage.mapNotNull {
        it.toBoardResponseMessage().also {  message ->
            Log.i(
                "BLEBoard",
                "board response message received $message ?: ${it.map { a -> a.toInt() }}"
            )
        }
    }
    internal val _incomingBatteryMessage = MutableSharedFlow<ByteArray>()
    /**
     * The battery level is the first byte, read as a signed value in -128..127; an empty payload
     * gives null.
     */
    val incomingBatteryMessage: Flow<Int?> = _incomingBatteryMessage.map {
         it.firstOrNull()?.toInt()
    }

    /**
     * Holds one whole write sequence, retries included, so writes from different callers never
     * overlap on the characteristic.
     */
    private val sendLock = Mutex()

    /**
     * Starts as an empty string; because StateFlow skips equal values, the same tag emitted twice
     * in a row notifies collectors only once.
     */
    private val _sendExceptionState = MutableStateFlow("")
    val sendExceptionState: StateFlow<String> = _sendExceptionState.asStateFlow()

    private var boardIdForReconnection = ""

    init {
        scope.launch {
            bleConnectHelper.peripheralUpdatedEvent.collect {
                Log.d("BLEBoard", "peripheralUpdatedEvent received")
                onPeripheralConnected(it)
            }
        }
        scope.launch {
            bleConnectHelper.connectionState.collect {
                // Clearing these sends the next send down the rediscovery branch instead of
                // writing to a stale characteristic.
                if (it == BleConnectionState.Disconnected) {
                    sendCharacteristic = null
                    receiveCharacteristic = null
                    batteryCharacteristic = null
                }
            }
        }
    }

    val mtuTransferSizeFlow get() = bleConnectHelper.mtuTransferSizeFlow
    val connectionState: StateFlow<BleConnectionState> get() = bleConnectHelper.connectionState
    val advertisement get() = bleConnectHelper.advertisement
    val peripheralWrapper get() = bleConnectHelper.peripheralWrapper

    fun retainBoardAddressForReconnection() {
        bleConnectHelper.setBoardIdForConnection()
    }

    fun clearBoardIdForConnection() {
        bleConnectHelper.clearBoardIdForConnection()
    }

    internal suspend fun onPeripheralConnected(peripheralWrapper: PeripheralWrapper): Boolean {
        // Already set up for this same peripheral, so nothing is redone; false here means no new
        // setup, and true is returned only after a full setup.
        if (sendCharacteristic != null && peripheralWrapper.peripheral == bleConnectHelper.peripheralWrapper?.peripheral) {
            return false
        }
        // services being null gives a null service and leads to the timeout branch below; if
        // services exist but none matches, first throws instead.
        val service = peripheralWrapper.peripheral.services?.first { service ->
            service.serviceUuid == uuidFrom(ChessUpPeripheral.chessUpServiceUUID)
        }
        service?.let {
            val send = it.characteristics.first { characteristic ->
                characteristic.characteristicUuid == uuidFrom(ChessUpPeripheral.chessUpSendCharacteristicUUID)
            }
            this.sendCharacteristic = send

            val receive = it.characteristics.first { characteristic ->
                characteristic.characteristicUuid == uuidFrom(ChessUpPeripheral.chessUpReceiveCharacteristicUUID)
            }

            // Cancels the old observers first, so two collectors never emit the same notifications
            // twice.
            listeningScope?.cancel()
            listeningScope = CoroutineScope(Dispatchers.Main)

            listeningScope?.launch {
                listenToCharacteristicMessages(
                    receive,
                    peripheralWrapper.peripheral,
                    _incomingMessage
                )
            }
            this.receiveCharacteristic = receive

            val service = peripheralWrapper.peripheral.services?.firstOrNull { service ->
                service.serviceUuid == uuidFrom(BatteryService.BatteryServiceUUID)
            }

            // Returning here leaves send and receive already stored and the receive listener
            // running; only the battery setup is skipped.
            if (service == null) {
                logError("Internal board error, no battery services found")
                return false
            }

            service.let {
                val batteryCharacteristic = it.characteristics.first { characteristic ->
                    characteristic.characteristicUuid == uuidFrom(BatteryService.BatteryCharacteristicUUID)
                }.also {
                    listeningScope?.launch {
                        listenToCharacteristicMessages(
                            it,
                            peripheralWrapper.peripheral,
                            _incomingBatteryMessage
                        )
                    }
                    this.batteryCharacteristic = it
                }
            }
            return true
        } ?: withTimeoutOrNull(5000) {
            bleConnectHelper.peripheralWrapper?.peripheral?.disconnect()
            logError("Internal board error, no services found")
        }
        return false
    }

    private fun logError(message: String, e: Exception? = null) {
        // Records the given exception, or a RuntimeException built from the message when there is
        // none.
        FirebaseCrashlytics.getInstance().recordException(e ?: RuntimeException(message))
        Log.e("BLEBoard", message, e)
    }

    internal suspend fun listenToCharacteristicMessages(
        characteristic: DiscoveredCharacteristic,
        peripheral: Peripheral,
        publishOn: MutableSharedFlow<ByteArray>
    ) {
        // Suspends while observation runs and ends when listeningScope is cancelled; emit on a
        // SharedFlow with default settings waits until every current subscriber has taken the
        // value.
        peripheral.observe(characteristic).collect {
            publishOn.emit(it)
        }
    }

    suspend fun send(
        request: BoardRequestMessage,
        withResponse: Boolean = true,
        failureTag: String = ""
    ) {
        Log.d("BLEBoard", "board request message sending started $request")
        // Exceptions from getBleData or the byte send are logged and swallowed, so the sent log
        // below also appears after a failure.
        try {
            send(request.getBleData(), withResponse, failureTag)
        } catch (e: Exception) {
            Log.e("BLEBoard", "Request sending failed $request")
        }
        Log.d("BLEBoard", "board request message sent $request")
    }

    suspend fun send(data: ByteArray, withResponse: Boolean = true, failureTag: String = "") {
        // When not connected, nothing is written and the failure is reported only if a tag was
        // given.
        if (connectionState.value != BleConnectionState.Connected) {
            if (failureTag.isNotEmpty()) {
                _sendExceptionState.emit(failureTag)
            }
            return
        }
        sendLock.withLock {
            // Retry the write a limited number of times on failure
            for (attempt in 0 until 10) {
                try {
                    val type = if (withResponse) WriteType.WithResponse else WriteType.WithoutResponse
                    val characteristic = sendCharacteristic
                    if (characteristic != null) {
                        bleConnectHelper.peripheralWrapper?.peripheral?.write(characteristic, data, type)
                        // The 10 ms pause spaces out unacknowledged writes.
                        if (!withResponse) {
                            delay(10)
                        }
                    } else {
                        // This path writes WithResponse whatever withResponse says; if rediscovery
                        // still finds no characteristic, nothing is written and the loop breaks.
                        bleConnectHelper.peripheralWrapper?.let {
                            onPeripheralConnected(it)
                            sendCharacteristic?.let { rediscovered ->
                                bleConnectHelper.peripheralWrapper?.peripheral?.write(rediscovered, data, WriteType.WithResponse)
                            }
                        }
                    }
                    break
                } catch (e: GattWriteException) {
                    Log.i("", "******* GattWriteException exception: $e")
                    if (attempt == 9) {
                        logError("Failed to send data after retries", e)
                        if (failureTag.isNotEmpty()) {
                            _sendExceptionState.emit(failureTag)
                        }
                    }
                    delay(20)
                } catch (e: Exception) {
                    logError("Failed to send data, timeout", e)
                    Log.d("", "******* blewrite exception: $e")
                    if (failureTag.isNotEmpty()) {
                        _sendExceptionState.emit(failureTag)
                    }
                }
            }
        }
    }

    /**
     * Chunks go out in order, each with a response and no tag; each takes the lock on its own, so
     * other sends can slip in between chunks.
     */
    suspend fun send(data: List<ByteArray>) {
        data.forEach {
            send(it)
        }
    }

    fun reconnect() {
        bleConnectHelper.reconnect()
    }
}
