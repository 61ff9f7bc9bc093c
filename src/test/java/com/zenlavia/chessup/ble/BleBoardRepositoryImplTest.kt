package com.zenlavia.chessup.ble

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.juul.kable.KableInitializer
import com.github.bhlangonijr.chesslib.Side
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.FirmwareUpdateData
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleBoardRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Dispatchers.Main is Robolectric's main looper here, so work launched in this scope runs only
     * while idle() pumps that looper; tearDown cancels the scope to stop the collectors each test
     * starts.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val board = StandInBoard()
    private lateinit var repository: BleBoardRepositoryImpl

    /**
     * Every lookup returns null, and the chunk size is 8192. The firmware test passes its own
     * FirmwareUpdateData, so no lookup result is needed.
     */
    private val firmwareData = object : FirmwareDataRepository {
        override suspend fun getFirmwareUpdateData(boardInfo: BleBoardInfo, boardVersionNumber: String) = null
        override suspend fun getFirmwareUpdateData(boardVersionNumber: String) = null
        override suspend fun getNRF52FirmwareUpdateData(boardInfo: BleBoardInfo) = null
        override suspend fun getDevFirmwareUpdateData(boardVersionNumber: String) = null
        override suspend fun getDataChunkSize() = 8192
        override suspend fun getChessDotComJSUpdateData(context: Context) = null
    }

    @Before
    fun connectToTheBoard() {
        // what the app's startup providers do
        KableInitializer().create(context)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(context)
        repository = BleBoardRepositoryImpl(firmwareData, context.getSharedPreferences("ble", Context.MODE_PRIVATE))
        // Battery levels are kept as a list, not just the last one, so that the check below proves
        // exactly one value, 87, came through.
        val battery = mutableListOf<Int?>()
        var charging = false
        scope.launch { repository.batteryLevel.collect { battery += it } }
        scope.launch { repository.batteryChargingStatus.collect { charging = it } }
        onMain { repository.connect() }
        // The three values arrive independently, so the wait requires all of them; only then is
        // cachedBoardInfoFlow safe to read with !! in the tests.
        waitUntil { repository.cachedBoardInfoFlow.value != null && battery.isNotEmpty() && charging }
        assertEquals(listOf(87), battery)
    }

    @After
    fun tearDown() {
        board.uninstall()
        scope.cancel()
    }

    @Test
    fun boardInfoIsAskedForOnConnection() {
        val info = repository.cachedBoardInfoFlow.value!!
        assertEquals(0x12345678L, info.chessUpBoardSerialNumber)
        assertEquals("1.4.2", info.sameD45FirmwareVersion)
        assertEquals("2", info.boardModelNumber)
    }

    @Test
    fun movesGoBothWaysAndTheBoardStateReadsBack() {
        val moves = mutableListOf<String>()
        scope.launch { repository.move.collect { moves += it } }
        idle()
        board.moveOnBoard("e2", "e4")
        // Both conditions are needed: the move must reach the flow, and the app's reply must
        // already be in board.received before the next step.
        waitUntil { moves.isNotEmpty() && board.received.last()[0].toInt() == 0x21 } // the app acknowledges the move
        assertEquals(listOf("e2e4"), moves)

        onMain { repository.sendMoveToBoard("e7e5") }
        // The app's own move e7e5 is not sent back on the move flow; only the board's e2e4 is
        // there.
        assertEquals(listOf("e2e4"), moves)
        // After 1.e4 e5 the FEN has e6 as the en-passant square and full-move number 2, so the
        // board holds both moves.
        assertEquals("rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq e6 0 2", onMain { repository.tryGetFenString() })
        assertEquals(listOf("e2e4", "e7e5"), onMain { repository.tryGetBoardReconcileState() }!!.moves)
    }

    @Test
    fun requestsAndTheBoardsQuestionsAreAnswered() {
        onMain { repository.sendGameSettings(BleGameSettings.forOtbGame(Side.WHITE, AssistanceLevel.ONE, AssistanceLevel.TWO)) }
        // Bytes are masked with 0xFF so signed Kotlin bytes compare as 0..255 against the expected
        // frame.
        assertEquals(listOf(0xB9, 5, 0, 2, 0, 0, 3, 0, 0xFF, 0, 0, 0, 0, 2, 0, 0),
            board.received.last { it[0] == 0xB9.toByte() }.map { it.toInt() and 0xFF })

        val textRequests = mutableListOf<BleBoardTextRequest?>()
        scope.launch { repository.boardTextEntry.collect { textRequests += it } }
        idle()
        board.askForWifiText()
        // The count goes to 2 once the board asks for text and to 4 after the reply; the last
        // request must be Done for WiFi.
        waitUntil { textRequests.size == 2 }
        onMain { repository.sendWifiDataComplete("home;secret") }
        waitUntil { textRequests.size == 4 }
        assertEquals(BleBoardTextRequest(BleTextEntryState.Done, BleTextEntryType.WiFi), textRequests.last())
        assertEquals("home;secret", board.wifiText)
    }

    @Test
    fun firmwareUpdateRunsToItsEnd() {
        // 24_576 is three 8192-byte chunks, the fake's chunk size, and the smallest such multiple
        // above 20_000. The board's image is expected to be padded to that length with 0xFF bytes.
        val image = ByteArray(20_000) { (it * 7 + it / 256).toByte() }
        val file = File.createTempFile("firmware", ".bin").apply { writeBytes(image) }

        val result = onMain { repository.updateFirmware(FirmwareUpdateData(file, "1.5.0")) }

        assertNull(result.error)
        assertEquals("1.5.0", result.version)
        assertEquals("1.5.0", board.firmwareVersion)
        assertArrayEquals(image + ByteArray(24_576 - 20_000) { -1 }, board.firmwareImage)
        assertTrue(repository.isConnected())
    }

    @Test
    fun credentialsReachTheBoardAndItsAckEndsTheWait() {
        // The session value is 300 characters, so the JSON payload exceeds 300 characters and must
        // still reach the board intact.
        val json = "{\"session\":\"" + "x".repeat(300) + "\"}"
        assertEquals(true, onMain { repository.sendChessDotComCredentials(json) })
        assertEquals(json, board.credentials)
    }

    /**
     * Advances Robolectric's main-looper clock by 10 ms and runs the tasks that become due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Polls until the condition holds or 300 s of real time pass, then fails with "timed out".
     * Each pass idles the main looper and sleeps 2 ms of real time.
     */
    private fun waitUntil(timeoutMs: Long = 300_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(2)
        }
    }

    /**
     * Launches block on the main scope and pumps the looper until it finishes. runCatching carries
     * any exception back so getOrThrow rethrows it on the test thread.
     */
    private fun <T> onMain(timeoutMs: Long = 300_000, block: suspend () -> T): T {
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        waitUntil(timeoutMs) { result != null }
        return result!!.getOrThrow()
    }
}
