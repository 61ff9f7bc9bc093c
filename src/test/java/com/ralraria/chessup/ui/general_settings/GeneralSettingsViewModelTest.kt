package com.ralraria.chessup.ui.general_settings

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.juul.kable.KableInitializer
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.data.GeneralSettingsRepository
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.lichess.data.LichessInterceptor
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.lichess.di.LichessModule
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import com.ralraria.chessup.serialization.MoshiModule
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandIns

/** J30: general settings through GeneralSettingsViewModel, with the board and Lichess stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeneralSettingsViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val board = StandInBoard()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val analytics = object : AnalyticsManager {
        override fun logEvent(name: String, parametersBuilder: ParametersBuilder.() -> Unit, eventTimestamp: String) = Unit
    }
    private lateinit var ble: BleBoardRepositoryImpl
    private lateinit var lichess: LichessRepository

    @Before
    fun setUp() {
        StandIns.start()
        KableInitializer().create(context)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(context)
        val firmwareData = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FirmwareDataRepository::class.java)) { _, m, _ ->
            if (m.name == "getDataChunkSize") 8192 else null
        } as FirmwareDataRepository
        ble = BleBoardRepositoryImpl(firmwareData, context.getSharedPreferences("ble", Context.MODE_PRIVATE))
        onMain { ble.connect() }
        waitUntil { ble.cachedBoardInfoFlow.value != null }
        val contentful = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentfulRepository::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as ContentfulRepository
        val helper = LichessAuthenticationHelper(prefs, analytics, context, contentful)
        helper.saveLichessToken(StandIns.lichess!!.token())
        val moshi = MoshiModule().provideMoshi()
        lichess = LichessRepository(LichessModule.provideLichessClient(context, LichessInterceptor(helper), moshi), helper, prefs, moshi)
    }

    @After
    fun tearDown() {
        board.uninstall()
        scope.cancel()
    }

    private fun model() = GeneralSettingsViewModel(GeneralSettingsRepository(prefs, ble), lichess, prefs, analytics)

    @Test
    fun settingsAreSentToTheBoardAndReadBackByTheNextScreen() {
        val model = model()
        waitUntil { model.userRating.value != "-" }
        assertEquals("1500", model.userRating.value)

        model.onSelectedALSModeChanged(BleALSMode.Low)
        waitUntil { board.received.any { it.size == 3 && it[0] == 0xE7.toByte() && it[1] == 2.toByte() } }
        model.onPostMoveHintToggle(true)
        model.onNoLightsToggle(true)
        model.updateHideElo(true)
        model.updateStockfishAssistanceQuality(12)
        model.updateStockfishAnalysisQuality(3)
        model.selectedLowerRange = -100
        model.selectedUpperRange = 350
        model.updateLichessRatingRange()

        val next = model()
        assertEquals(BleALSMode.Low, next.selectedALSMode.value)
        assertEquals(BlePostMoveHintMode.ON, next.blePostMoveHintFlow.value)
        assertEquals(BleNoLightMode.ON, next.bleNoLightsFlow.value)
        assertEquals(true, next.hideElo.value)
        assertEquals(listOf(12, 3), listOf(next.selectedAssistanceQuality, next.selectedAnalysisQuality))
        assertEquals(listOf(-100, 350), listOf(lichess.getUserLowerDeviationRange(), lichess.getUserUpperDeviationRange()))
        assertEquals(listOf(-100, 350), listOf(next.selectedLowerRange, next.selectedUpperRange))
    }

    private fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    private fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        waitUntil { result != null }
        return result!!.getOrThrow()
    }
}
