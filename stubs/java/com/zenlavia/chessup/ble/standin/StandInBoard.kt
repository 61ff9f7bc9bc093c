// Stand-in for the ChessUp Bluetooth board (a device, not rebuilt): advertises, serves its GATT services and answers the board protocol under Robolectric's Bluetooth shadows.
package com.zenlavia.chessup.ble.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

/**
 * One board. [install] puts it in Bluetooth range: it advertises as "ChessUp ..." to every running
 * scan, accepts GATT connections (Nordic UART service 6E400001: the app writes 6E400002, the board
 * notifies on 6E400003; Battery service 180F/2A19) and answers what the app writes, on the main
 * looper, a moment (of wall-clock time, as a device does) after the write. It keeps a position (with the chesslib stand-in's rules), its firmware banks and versions,
 * battery, saved games, Wi-Fi text and chess.com credentials. A test plays the person at the board
 * through [moveOnBoard], [askForWifiText], [askForChessDotComCredentials] and [setBattery].
 */
class StandInBoard(
    val name: String = "ChessUp 2",
    val address: String = "C4:55:00:00:00:01",
    var serialNumber: Long = 0x12345678,
    var firmwareVersion: String = "1.4.2",
    var nordicVersion: String = "2.1.0",
    var bootloaderVersion: String = "1.0.3",
    var modelNumber: Int = 2
) {
    val position = Board()
    /** Every frame the app wrote, in order (firmware data pieces excepted). */
    val received = mutableListOf<ByteArray>()
    /** The games kept in the board's memory, sent on `BA` in the board's game format, deleted on `BF`. */
    val savedGames = mutableListOf(SavedGame(101, listOf("e2e4", "e7e5", "g1f3", "b8c6")))
    var batteryLevel = 87
        private set
    var charging = true
        private set
    var wifiText: String? = null
        private set
    var credentials: String? = null
        private set
    /** The image last written to a firmware bank, and the bank the board runs. */
    var firmwareImage: ByteArray = ByteArray(0)
        private set
    var runningBank = 0
        private set
    var connected = false
        private set

    private val movesMade = mutableListOf<Pair<Int, Int>>()
    private val main = Handler(Looper.getMainLooper())
    private val uart = BluetoothGattService(uuid("6E400001-B5A3-F393-E0A9-E50E24DCCA9E"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val rx = characteristic("6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
    private val tx = characteristic("6E400003-B5A3-F393-E0A9-E50E24DCCA9E", BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    private val battery = BluetoothGattService(uuid("0000180F-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val level = characteristic("00002A19-0000-1000-8000-00805f9b34fb",
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    private var adapter: BluetoothAdapter? = null
    private var link: Link? = null
    private var advertising = false
    /** Switched on next to the phone (between [install] and [uninstall]): it advertises and takes connections. */
    private var inRange = false

    // transfers spanning several writes
    private var credentialBuffer: ByteArray? = null
    private var credentialLength = 0
    private var textEntryAsked = false
    private var chunkRemaining = 0
    private var chunkOffset = 0
    private var bankImage = ByteArray(0)

    init {
        uart.addCharacteristic(rx)
        uart.addCharacteristic(tx)
        battery.addCharacteristic(level)
    }

    fun install(context: Context) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        this.adapter = adapter
        call(shadow(adapter), "setState", BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice(address)
        call(shadow(device), "setName", name)
        val interceptorType = Class.forName(
            "org.robolectric.shadows.ShadowBluetoothDevice\$BluetoothGattConnectionInterceptor", true, javaClass.classLoader
        )
        val interceptor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(interceptorType)) { _, method, args ->
            if (method.name == "onNewGattConnection") onNewGatt(args[0] as BluetoothGatt)
            null
        }
        call(shadow(device), "setGattConnectionInterceptor", interceptor)
        inRange = true
        startAdvertising()
    }

    fun uninstall() {
        inRange = false
        advertising = false
        main.removeCallbacksAndMessages(null)
    }

    // ---- what the person at the board does ----

    /** Moves a piece on the board ("e2", "e4"); the board reports the executed move. */
    fun moveOnBoard(from: String, to: String) {
        val f = Square.valueOf(from.uppercase()).ordinal
        val t = Square.valueOf(to.uppercase()).ordinal
        if (play(f, t)) notifyMove(f, t)
    }

    fun askForWifiText() {
        textEntryAsked = true
        notify(0x82, 0)
    }

    fun askForChessDotComCredentials() = notify(0x74, 1, 0, 0, 0)

    fun setBattery(level: Int, charging: Boolean) {
        batteryLevel = level
        this.charging = charging
        sendBattery()
    }

    /** The board restarts: the link drops and it advertises again a little later. */
    fun restart() {
        link?.let { call(shadow(it.gatt), "notifyDisconnection", address) }
    }

    // ---- the protocol ----

    private fun onWrite(value: ByteArray) {
        if (chunkRemaining > 0) return firmwareData(value)
        if (value.isEmpty()) return
        received += value
        val b = value.map { it.toInt() and 0xFF }
        when {
            credentialBuffer != null && b[0] == 0x75 -> credentialPiece(value)
            b[0] == 0x75 && b.size >= 5 -> {
                credentialLength = b[1] or (b[2] shl 8) or (b[3] shl 16) or (b[4] shl 24)
                credentialBuffer = value.copyOfRange(5, value.size)
            }
            b[0] == 0x21 || b[0] == 0x23 -> Unit // acknowledgements
            b[0] == 0xB9 -> notify(0x24)
            b[0] == 0x99 -> if (play(b[1], b[2])) notifyMove(b[1], b[2]) else notify(0x26, 0x99, 0x02, 3, b[1], b[2], pieceCode(b[1]))
            b[0] == 0xB0 -> sendBoardState()
            b[0] == 0x6B -> sendReconcile(b.getOrElse(1) { 100 })
            b[0] == 0xC9 -> sendBoardInfo()
            b[0] == 0xBE -> sendBattery()
            b[0] == 0xBA -> sendSavedGames()
            b[0] == 0xBF -> savedGames.clear()
            b[0] == 0x66 || b[0] == 0x6A -> setFen(value)
            b[0] == 0x82 -> wifiText = text(value)
            b[0] == 0x83 && textEntryAsked -> {
                textEntryAsked = false
                wifiText = if (value.size > 2) text(value) else wifiText
                notify(0x83, 0)
            }
            b[0] == 0xC6 -> notify(0x21)
            b[0] == 0xDD -> {
                notify(0xDD)
                notify(0xDB, 1 - runningBank)
            }
            b[0] == 0xA0 -> {
                bankImage = ByteArray(le(b, 5))
                notify(0x50)
            }
            b[0] == 0xA1 -> {
                chunkOffset = le(b, 1) - bankAddress(1 - runningBank)
                chunkRemaining = le(b, 5)
            }
            b[0] == 0xA2 -> {
                val crc = CRC32().apply { update(bankImage, 0, minOf(le(b, 5), bankImage.size)) }.value.inv() and 0xFFFFFFFFL
                notify(if (crc.toInt() == le(b, 1)) 0x53 else 0x54)
            }
            b[0] == 0xA4 -> {
                firmwareImage = bankImage
                runningBank = 1 - runningBank
                main.postDelayed({ restart() }, 50)
            }
            b[0] == 0xA5 && b.size >= 5 -> {
                firmwareVersion = "${b[2]}.${b[3]}.${b.getOrElse(4) { 0 }}"
                notify(byteArrayOf(0x50) + value.copyOfRange(1, value.size))
            }
            else -> Unit // settings, lights, suggestions, game endings: kept in [received]
        }
    }

    private fun firmwareData(value: ByteArray) {
        val n = minOf(value.size, chunkRemaining)
        if (chunkOffset in 0..bankImage.size - n) value.copyInto(bankImage, chunkOffset, 0, n)
        chunkOffset += n
        chunkRemaining -= n
        if (chunkRemaining == 0) notify(0x50)
    }

    private fun bankAddress(bank: Int) = if (bank == 0) 0x76000 else 0x74000

    private fun credentialPiece(value: ByteArray) {
        val buffer = credentialBuffer ?: return
        if (value.size > 1) {
            credentialBuffer = buffer + value.copyOfRange(1, value.size)
            return
        }
        credentialBuffer = null
        when {
            buffer.size == credentialLength -> {
                credentials = String(buffer, Charsets.UTF_8)
                notify(0x21)
            }
            buffer.size > credentialLength -> notify(0x26, 0x75, 0x0C, 0)
            else -> notify(0x26, 0x75, 0x0D, 0)
        }
    }

    private fun play(from: Int, to: Int): Boolean {
        if (from !in 0..63 || to !in 0..63) return false
        val piece = position.getPiece(Square.squareAt(from))
        val lastRank = if (to >= 56) 7 else if (to < 8) 0 else -1
        val promotion = if (piece.pieceType == PieceType.PAWN && lastRank >= 0) Piece.make(piece.pieceSide, PieceType.QUEEN) else Piece.NONE
        val done = position.doMove(Move(Square.squareAt(from), Square.squareAt(to), promotion))
        if (done) movesMade += from to to
        return done
    }

    private fun notifyMove(from: Int, to: Int) = notify(0xA3, pieceCode(to), from % 8, from / 8, to % 8, to / 8)

    private fun pieceCode(square: Int): Int {
        val piece = position.getPiece(Square.squareAt(square))
        if (piece == Piece.NONE) return 0x40
        val code = listOf(PieceType.PAWN, PieceType.ROOK, PieceType.KNIGHT, PieceType.BISHOP, PieceType.QUEEN, PieceType.KING)
            .indexOf(piece.pieceType)
        return if (piece.pieceSide == Side.WHITE) code else code + 8
    }

    /**
     * The saved games as the board sends them: the chunk count and number, then per game 0xD1, a 4-byte id, 2 bytes of
     * half moves, result, white AI flag and level, black AI flag and level, owner side, the squares from and to of each
     * move, 0xD2; cut into notifications of up to 240 bytes after the header.
     */
    private fun sendSavedGames() {
        val data = savedGames.flatMap { g ->
            listOf(0xD1, g.id shr 24 and 0xFF, g.id shr 16 and 0xFF, g.id shr 8 and 0xFF, g.id and 0xFF, g.moves.size shr 8, g.moves.size and 0xFF,
                g.result, 0, 0, 0, 0, g.ownerSide) + g.moves.flatMap { m -> listOf(m.substring(0, 2), m.substring(2, 4)).map { Square.valueOf(it.uppercase()).ordinal } } + 0xD2
        }
        val chunks = data.chunked(240).ifEmpty { listOf(emptyList()) }
        chunks.forEachIndexed { i, chunk ->
            notify(*(listOf(0xBA) + (if (i == 0) listOf(chunks.size, 1) else emptyList()) + chunk).toIntArray())
        }
    }

    private fun sendBoardState() {
        val f = position.fen.split(" ")
        val squares = (0..63).map { pieceCode(it) }
        val castling = listOf("K", "Q", "k", "q").map { if (f[2].contains(it)) 1 else 0 }
        val ep = if (f[3] == "-") 0x40 else Square.valueOf(f[3].uppercase()).ordinal
        notify(*(listOf(0x67) + squares + listOf(if (f[1] == "w") 0 else 1) + castling +
            listOf(ep, f[4].toInt(), f[5].toInt())).toIntArray())
    }

    private fun sendReconcile(limit: Int) {
        val count = movesMade.size
        val moves = movesMade.reversed().take(limit).flatMap { listOf(it.first, it.second) }
        notify(*(listOf(0x6B, count shr 8, count and 0xFF) + moves).toIntArray())
    }

    private fun sendBoardInfo() {
        fun version(v: String) = v.split(".").map { it.toInt() }
        val serial = (0..3).map { ((serialNumber shr (8 * (3 - it))) and 0xFF).toInt() }
        notify(*(listOf(0xB2, 0) + version(firmwareVersion) + version(nordicVersion) + serial +
            version(bootloaderVersion) + listOf(modelNumber)).toIntArray())
    }

    private fun sendBattery() {
        link?.let { it.notify(level, byteArrayOf(batteryLevel.toByte())) }
        notify(0x31, if (charging) 1 else 0)
    }

    private fun setFen(value: ByteArray) {
        val b = value.map { it.toInt() and 0xFF }
        val textEnd = 2 + b[1] - 3
        val fields = String(value, 2, textEnd - 2, Charsets.US_ASCII).trim()
        position.loadFromFen("$fields ${b[textEnd]} ${(b[textEnd + 1] shl 8) or b[textEnd + 2]}")
        movesMade.clear()
    }

    private fun text(value: ByteArray) = String(value.copyOfRange(2, value.size)).trimEnd('\u0000')

    private fun le(b: List<Int>, at: Int) = (0..3).sumOf { (b.getOrElse(at + it) { 0 }) shl (8 * it) }

    private fun notify(vararg bytes: Int) = notify(ByteArray(bytes.size) { bytes[it].toByte() })

    private fun notify(bytes: ByteArray) {
        link?.notify(tx, bytes)
    }

    // ---- radio ----

    private fun startAdvertising() {
        if (advertising || link != null || !inRange) return
        advertising = true
        advertise()
    }

    private fun advertise() {
        if (!advertising || link != null) return
        val nameBytes = name.toByteArray()
        val record = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, (nameBytes.size + 1).toByte(), 9) + nameBytes)
        val result = ScanResult(adapter!!.getRemoteDevice(address), record, -50, System.nanoTime())
        // the app's scanner registers on its own thread: a list changing under the read is read again at the next advert
        @Suppress("UNCHECKED_CAST")
        val callbacks = runCatching { call(shadow(adapter!!.bluetoothLeScanner), "getScanCallbacks") as Set<ScanCallback> }.getOrDefault(emptySet())
        callbacks.forEach { it.onScanResult(ScanSettingsCallbackType, result) }
        main.postDelayed({ advertise() }, 200)
    }

    /**
     * Runs [action] on the main looper [REPLY_DELAY_MS] of wall-clock time from now: a board answers after its own time,
     * not the looper's (a test's paused clock may run ahead of the app's Bluetooth threads, and an answer sent before
     * the app waits for it is lost).
     */
    private fun later(action: () -> Unit) {
        replies.schedule({ main.post(action) }, REPLY_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    private fun onNewGatt(gatt: BluetoothGatt) {
        if (!inRange) return
        val shadowGatt = shadow(gatt)
        call(shadowGatt, "addDiscoverableService", uart)
        call(shadowGatt, "addDiscoverableService", battery)
        call(shadowGatt, "allowCharacteristicNotification", tx)
        call(shadowGatt, "allowCharacteristicNotification", level)
        val newLink = Link(gatt, call(shadowGatt, "getGattCallback") as BluetoothGattCallback)
        call(shadowGatt, "setGattCallback", newLink)
        // it stops advertising and takes a while to take the connection (the app may restart its scan meanwhile, as on a phone)
        main.post { advertising = false }
        main.postDelayed({
            link = newLink
            call(shadowGatt, "notifyConnection", address)
        }, CONNECT_DELAY_MS)
    }

    /** The board's side of one GATT connection: sees what the app writes, passes everything on. */
    private inner class Link(val gatt: BluetoothGatt, private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        fun notify(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
            if (connected && link === this) app.onCharacteristicChanged(gatt, characteristic, bytes)
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val up = newState == BluetoothProfile.STATE_CONNECTED
            main.post {
                if (link === this) {
                    connected = up
                    if (!up) {
                        link = null
                        chunkRemaining = 0
                        credentialBuffer = null
                        main.postDelayed({ startAdvertising() }, 300)
                    }
                }
            }
            app.onConnectionStateChange(gatt, status, newState)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: ByteArray(0)
            if (characteristic === rx) later { if (link === this) onWrite(value) }
            app.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            app.onDescriptorWrite(gatt, descriptor, status)
            if (descriptor.characteristic === level) later { if (link === this) sendBattery() }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(gatt, txPhy, rxPhy, status)
        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(gatt, txPhy, rxPhy, status)
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(gatt, rssi, status)
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, value, status)
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            app.onDescriptorRead(gatt, descriptor, status, value)
    }

    /** A game in the board's memory; [result] as the board codes it (1, 2, 6 white wins, 3-5 black wins, 7-11 draws, 0 none). */
    data class SavedGame(val id: Int, val moves: List<String>, val result: Int = 0, val ownerSide: Int = 0)

    private companion object {
        const val REPLY_DELAY_MS = 100L
        const val CONNECT_DELAY_MS = 1500L
        val replies = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in board").apply { isDaemon = true } }
        const val ScanSettingsCallbackType = 1 // ScanSettings.CALLBACK_TYPE_ALL_MATCHES

        fun uuid(text: String): UUID = UUID.fromString(text)

        fun characteristic(id: String, properties: Int) =
            BluetoothGattCharacteristic(uuid(id), properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                    addDescriptor(BluetoothGattDescriptor(uuid("00002902-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
                }
            }

        /** Robolectric's shadow of a framework object (Robolectric is on the class path only where it runs). */
        fun shadow(instance: Any): Any =
            Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Any::class.java).invoke(null, instance)

        fun call(target: Any, method: String, vararg args: Any): Any? {
            var type: Class<*>? = target.javaClass
            while (type != null) {
                type.declaredMethods.firstOrNull { it.name == method && it.parameterCount == args.size }?.let {
                    it.isAccessible = true
                    return it.invoke(target, *args)
                }
                type = type.superclass
            }
            throw NoSuchMethodException("${target.javaClass.name}.$method")
        }
    }
}
