/*
 * Builds a GameSetupViewModel with the real GameSetupRepositoryImpl, ChessUpRepository,
 * LichessRepository and connectivity manager, and answers every other interface with a reflection
 * proxy. A coroutine on the main dispatcher gathers the view model's effects into a list. Each
 * event call is followed by idling the Robolectric main looper for 100 ms, so launched work and
 * state updates finish before assertions. The tests cover how opening names are grouped and
 * filtered, choosing a board game with no board, and starting with no opening chosen.
 */
package com.ralraria.chessup.gamesetup

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Side
import com.ralraria.chessup.ResourceProviderImpl
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.serialization.MoshiModule
import com.ralraria.chessup.gamesetup.model.Side as SetupSide
import com.ralraria.chessup.gamesetup.repository.GameSetupRepositoryImpl
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import com.ralraria.chessup.lichess.data.LichessApi
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository
import com.ralraria.chessup.platform.game.api.ChessUpApi
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.rendaza.chessup.network.ChessupConnectivityManager
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Drives the setup screen's view model through its events, with the real setup repository behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameSetupViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One private preferences file is shared by the Lichess repository, its authentication helper
     * and the view model.
     */
    private val prefs = context.getSharedPreferences("setup", Context.MODE_PRIVATE)
    /**
     * Work on this scope runs on the main looper that idle() advances; tearDown cancels it to stop
     * the effect collector.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Both lambdas call error, which throws, so any attempt to start a ChessUp or Lichess game
     * ends the test with an exception.
     */
    private val setupRepository = GameSetupRepositoryImpl({ error("no ChessUp game") }, { error("no Lichess game") })
    private val effects = mutableListOf<GameSetupViewModel.Effect>()

    private fun opening(name: String, popularity: Int, favorite: Boolean = false) =
        ECOEntity(eco = "B20", name = name, epd = "", uci = "", pgn = "1. e4", popularity = popularity, openingName = name, favorite = favorite)

    /**
     * Two openings have popularity 5 and one has 0. The list asserted below puts the first two
     * under Recommended in this order, and the third under Other.
     */
    private val openings = listOf(opening("Sicilian Defense", 5), opening("Italian Game", 5), opening("Sicilian Najdorf", 0))

    /**
     * Creates a dynamic proxy for interface T that passes each method's name to answer. A null
     * answer becomes false where the method returns a primitive boolean, and stays null otherwise.
     */
    private inline fun <reified T> answering(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    private fun viewModel(): GameSetupViewModel {
        val moshi = MoshiModule().provideMoshi()
        val analytics = answering<AnalyticsManager>()
        val contentful = answering<ContentfulRepository>()
        val lichess = LichessRepository(answering<LichessApi>(), LichessAuthenticationHelper(prefs, analytics, context, contentful), prefs, moshi)
        val chessUp = ChessUpRepository(moshi, answering<ChessUpApi>(), ChessUpActivityRepository(answering<UserDao>()))
        return GameSetupViewModel(
            setupRepository, chessUp, lichess, answering<BleBoardInfoRepository>(), contentful,
            ChessupConnectivityManager(context as Application), prefs, analytics,
            answering<ECORepository> { if (it == "getChessOpeningNames") openings else null },
            ResourceProviderImpl(context),
        ).also { vm -> scope.launch { vm.effect.collect { effects += it } } }
    }

    /**
     * Advances the main looper's clock by 100 ms and runs whatever falls due, including posted
     * coroutine work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun openingFilterKeepsNoneFirstAndMatchesAnywhereInTheName() {
        val vm = viewModel()
        idle()
        val all = vm.openingNames.value.map { it.name }
        // None heads the list. Recommended follows with the popularity-5 openings in source order,
        // then Other with the rest.
        assertEquals(listOf("None", "Recommended", "Sicilian Defense", "Italian Game", "Other", "Sicilian Najdorf"), all)
        // Matching ignores case and finds the text anywhere in the name. Once a filter is set, the
        // group headers are dropped but None stays.
        vm.onFilterChessOpeningPlaybackName("SICIL")
        idle()
        assertEquals(listOf("None", "Sicilian Defense", "Sicilian Najdorf"), vm.openingNames.value.map { it.name })
        vm.onFilterChessOpeningPlaybackName("najdorf")
        idle()
        assertEquals(listOf("None", "Sicilian Najdorf"), vm.openingNames.value.map { it.name })
    }

    @Test
    fun boardGameWithoutABoardOffersToBuyOneAndStaysOnTheComputer() {
        val vm = viewModel()
        idle()
        vm.onOpponentTypeSelected(OpponentType.OTB, true)
        idle()
        // With the board proxy answering only null or false, the view model emits
        // ShowBuyBoardDialog and keeps AI as the opponent type.
        assertTrue(effects.contains(GameSetupViewModel.Effect.ShowBuyBoardDialog))
        assertEquals(OpponentType.AI, vm.uiState.value.selectedOpponentType)
    }

    @Test
    fun noOpeningWhenNoneIsChosen() {
        val vm = viewModel()
        idle()
        // Starting leaves a setup in the repository. With None still selected, its opening
        // playback name is null rather than the text None.
        vm.onStartGame()
        idle()
        assertEquals(null, setupRepository.gameSetup!!.ecoOpeningPlaybackName)
    }
}
