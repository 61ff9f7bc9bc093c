/*
 * Drives FirmwareUpdatesViewModel against a StandInBoard installed into the context, through a
 * BleBoardRepositoryImpl that sits on a stub FirmwareDataRepository. Work runs in a
 * Main-dispatcher scope on the paused main looper, so the helpers poll: waitUntil keeps idling the
 * looper, and onMain waits for a launched block's Result. Each test connects first, then builds
 * the view model and collects its effects.
 */
package com.ralraria.chessup.ble.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.juul.kable.KableInitializer
import com.juul.tuulbox.coroutines.TuulboxCoroutinesInitializer
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.ble.ui.firmware.DfuService
import com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesEffect
import com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.FirmwareUpdateData
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateProgress
import com.zenlavia.chessup.ble.BleBoardTextRequest
import com.zenlavia.chessup.ble.BleConnectionState
import com.zenlavia.chessup.ble.BleTextEntryState
import com.zenlavia.chessup.ble.BleTextEntryType
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.standin.StandInBoard
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepositoryImpl
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The board's firmware screens against the stand-in board (the pill and the Wi-Fi entry: ui.main.BoardCareJobsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleUiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("ble", Context.MODE_PRIVATE)
    /**
     * Coroutines launched here advance only while the main looper is idled, which waitUntil does.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val store = ViewModelStore()
    private val board = StandInBoard()
    private val image = ByteArray(12_000) { (it * 13).toByte() }
    private lateinit var repository: BleBoardRepositoryImpl

    private val analytics = object : AnalyticsManager {
        override fun logEvent(name: String, parametersBuilder: com.google.firebase.analytics.ktx.ParametersBuilder.() -> Unit, eventTimestamp: String) = Unit
    }

    /**
     * While this is null, no nRF52 package is reported; the tests set it before building the view
     * model.
     */
    private var nordicZip: FirmwareUpdateData? = null

    /** What the CMS hands out for this board: the main firmware 1.5.0 (the board runs 1.4.2), the nRF52 package if set. */
    private val firmwareData = object : FirmwareDataRepository {
        // The update is found only for board version "2" with sameD45FirmwareVersion "1.4.2"; any
        // other pair gets null.
        override suspend fun getFirmwareUpdateData(boardInfo: BleBoardInfo, boardVersionNumber: String) =
            if (boardInfo.sameD45FirmwareVersion == "1.4.2" && boardVersionNumber == "2") update() else null
        override suspend fun getFirmwareUpdateData(boardVersionNumber: String) = update()
        override suspend fun getNRF52FirmwareUpdateData(boardInfo: BleBoardInfo) = nordicZip
        override suspend fun getDevFirmwareUpdateData(boardVersionNumber: String) = null
        override suspend fun getDataChunkSize() = 4096
        override suspend fun getChessDotComJSUpdateData(context: Context) = null
        fun update() = FirmwareUpdateData(File.createTempFile("firmware", ".bin").apply { writeBytes(image) }, "1.5.0")
    }

    @Before
    fun setUp() {
        KableInitializer().create(context)
        TuulboxCoroutinesInitializer().create(context)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(context)
        repository = BleBoardRepositoryImpl(firmwareData, prefs)
    }

    @After
    fun tearDown() {
        // clear() calls onCleared on each kept view model, which cancels its viewModelScope before
        // the board is removed.
        store.clear()
        board.uninstall()
        scope.cancel()
    }

    @Test
    fun updatesFoundOnTheCmsAreOfferedMainFirmwareFirstThenNrf52() {
        nordicZip = FirmwareUpdateData(File.createTempFile("nordic", ".zip"), "2.2.0")
        val effects = mutableListOf<FirmwareUpdatesEffect>()
        val viewModel = firmwareUpdates(effects)
        // A short extra idle lets any further effect reach the list, so the exact single-item
        // check is meaningful.
        idle()
        assertEquals(listOf(FirmwareUpdatesEffect.UpdateFirmware), effects)
        assertEquals("1.4.2" to "1.5.0", viewModel.previousFirmwareVersion to viewModel.newFirmwareVersion)

        viewModel.onUpdateFirmwareFinished() // the progress dialog was closed
        waitUntil { effects.size == 2 }
        assertEquals(FirmwareUpdatesEffect.UpdateNRF52Firmware, effects.last())
        assertEquals("2.1.0" to "2.2.0", viewModel.previousNRF52FirmwareVersion to viewModel.newNRF52FirmwareVersion)
    }

    @Test
    fun nrf52UpdateStartsTheDfuService() {
        nordicZip = FirmwareUpdateData(File.createTempFile("nordic", ".zip"), "2.2.0")
        val viewModel = firmwareUpdates(mutableListOf())

        viewModel.updateNRF52Firmware(context, DfuService::class.java)
        var started: Intent? = null
        // nextStartedService removes the intent it returns, so the value is kept in started the
        // moment one appears.
        waitUntil { shadowOf(context as Application).nextStartedService?.also { started = it } != null }
        // Masking turns the signed first byte into 0..255: 0xC6 is -58 as a Byte, and -58 and 0xFF
        // gives 198, which is 0xC6.
        assertEquals(0xC6, board.received.last()[0].toInt() and 0xFF)
        assertEquals(DfuService::class.java.name, started!!.component!!.className)
        assertEquals(board.address, started!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertEquals(nordicZip!!.file.path, started!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
    }

    /** The firmware screen's view model, once its look-up at the CMS (after the board connected) has answered. */
    private fun firmwareUpdates(effects: MutableList<FirmwareUpdatesEffect>): FirmwareUpdatesViewModel {
        connect()
        // Assigned inside the coroutine; it is read only after waitUntil sees an effect, and
        // effects are collected after the assignment.
        lateinit var viewModel: FirmwareUpdatesViewModel
        scope.launch {
            viewModel = keep(FirmwareUpdatesViewModel(analytics, repository, firmwareData, repository, prefs))
            // collect does not return, so effects keep arriving until tearDown cancels the scope.
            viewModel.effect.collect { effects += it }
        }
        waitUntil { effects.isNotEmpty() }
        return viewModel
    }

    private fun connect() {
        onMain { repository.connect() }
        // onMain waits only for connect() to return; this also waits for the board info to be
        // cached.
        waitUntil { repository.cachedBoardInfoFlow.value != null }
    }

    /** Held in a store so clearing it at the end cancels the view model's work. */
    private fun <T : ViewModel> keep(viewModel: T): T = viewModel.also { store.put("vm" + store.keys().size, it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * The default is five minutes. The condition is tested before each idle, and check throws
     * IllegalStateException("timed out") once the deadline passes.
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
     * Blocks the test thread, idling the looper, until block finishes; runCatching keeps any
     * exception so getOrThrow rethrows it here.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        waitUntil { result != null }
        return result!!.getOrThrow()
    }
}
