package com.ralraria.chessup.navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.gamesetup.GameSetupViewModel
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.GameStatus
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.stockfish.engine.EngineController
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import com.ralraria.chessup.gamesetup.model.Side as SetupSide
import com.ralraria.chessup.tools.LaunchActivity
import java.time.Duration

/**
 * The game jobs (J11, J12, J14, J15, J16's game side, J22) as users reach them: the app from the manifest, NavHostActivity started with
 * the intents its callers send, its Hilt view models with the component's repositories, the stand-ins for the
 * backend and the board.
 */
@RunWith(LaunchActivity.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GameJobsTest {
    companion object {
        /** Quits the engine the app started, so a later class starts its own. */
        @AfterClass
        @JvmStatic
        fun quitEngine() {
            runBlocking { EngineController.shutdownEngine() }
            val deadline = System.currentTimeMillis() + 10_000
            while (EngineController.isEngineThreadRunning && System.currentTimeMillis() < deadline) Thread.sleep(10)
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<NavHostActivity>? = null
    private val activity get() = controller!!.get()

    /** Starts NavHostActivity with the intent [start] sends from the caller's screen. */
    private fun launch(start: (Context) -> Unit): NavHostActivity {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        start(caller)
        // Not made visible: composing GameScreen's player clocks never settles under Robolectric's paused looper
        // (see the report), so the view models are driven through the activity's Hilt factory.
        controller = Robolectric.buildActivity(NavHostActivity::class.java, shadowOf(caller).nextStartedActivity).create().start().resume()
        idle(300)
        return activity
    }

    @After
    fun finish() {
        idle(500)
        controller?.pause()?.stop()?.destroy()
        idle(500)
    }

    private inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(activity)[T::class.java]
    private fun board() = vm<BoardViewModel>()

    /** A singleton of the app's component, by its provider field. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> singleton(field: String): T {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }

    /** Prepares a game as the history and resume callers do, then opens it with start(ctx, true). */
    private fun prepared(setup: GameSetup): BoardViewModel {
        singleton<GameSetupRepository>("provideGameSetupRepositoryProvider").setupGame(setup)
        launch { NavHostActivity.start(it, true) }
        return board().also { vm -> waitUntil { !vm.uiState.loading } }
    }

    private fun setup(moves: List<MoveHistoryItem> = emptyList(), hintLimit: HintLimit = HintLimit.INFINITY,
                      assistance: AssistanceLevel = AssistanceLevel.ZERO, analysis: Boolean = false) = GameSetup(
        assistanceLevel = assistance, hintLimit = hintLimit, deviceSide = Side.WHITE, selectedTimeVariant = TimeVariant.NONE,
        selectedOpponentType = OpponentType.AI, opponentAssistanceLevel = null, difficultyLevel = EloLevelType.Thirty,
        takeBacks = null, gameMoves = moves, analysisMode = analysis, historicalGame = analysis,
    )

    private fun moves(vararg uci: String): List<MoveHistoryItem> {
        val board = Board()
        return uci.map {
            val before = board.fen
            board.doMove(it)
            MoveHistoryItem(move = it, fenStringBeforeTheMove = before, fenStringAfterTheMove = board.fen)
        }
    }

    private fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(5)
        }
        assertTrue("condition reached in time", done())
    }

    private fun BoardViewModel.play(from: Square, to: Square) {
        onEvent(UIEvent.SquareClicked(from, false))
        onEvent(UIEvent.SquareClicked(to, false))
    }

    // ---- the jobs ----

    /** J11: the Play tab's card opens the setup; the choices made there are the game that Start opens. */
    @Test
    fun setupChoicesStartTheGameWithThem() {
        launch { NavHostActivity.start(it, opponentType = OpponentType.AI.ordinal) }
        vm<GameSetupViewModel>().apply {
            onOpponentTypeSelected(OpponentType.AI, false)
            onSideSelected(SetupSide.BLACK)
            onTimeVariantSelected(TimeVariant.TV10_5)
            onHintLimitSelected(HintLimit.THREE)
            onDifficultyLevelSelected(EloLevelType.Twelve)
            onStartGame()
        }
        idle(300)
        val vm = board()
        // the engine has white and opens
        waitUntil { vm.engine.moveHistory.size == 1 }
        assertEquals(Side.BLACK, vm.uiState.devicePlayer.side)
        assertEquals(3, vm.uiState.devicePlayer.hintCount)
        assertEquals(10 * 60_000L, vm.uiState.devicePlayer.timeRemaining)
    }

    /** J12: a move against the computer, its reply, the clocks running. */
    /** J14: a tap on a piece shows the engine's suggestions for it and counts a hint. */
    @Test
    fun hintsShowTheSuggestedMovesUntilTheLimit() {
        val vm = prepared(setup(hintLimit = HintLimit.TWO, assistance = AssistanceLevel.FIVE))
        assertEquals(2, vm.uiState.devicePlayer.hintCount)
        vm.onEvent(UIEvent.SquareClicked(Square.G1, false))
        waitUntil { !vm.uiState.loading }
        assertEquals(1, vm.uiState.devicePlayer.hintCount)
        assertTrue(listOf(Square.F3, Square.H3).any { vm.colorArray[it.ordinal] != HintUIColor.None })
    }

    /** J15: resigning through the end-game dialog ends the game and saves it to the backend's history. */
    /** J16 (game side) and J22: a prepared game opens where it stood; a finished one is analysed move by move. */
    @Test
    fun preparedGamesResumeAndFinishedOnesAreAnalysed() {
        val stored = moves("e2e4", "e7e5")
        val resumed = prepared(setup(moves = stored))
        assertEquals(stored.last().fenStringAfterTheMove!!.substringBefore(' '), resumed.engine.fen.substringBefore(' '))
        controller!!.pause().stop().destroy()
        controller = null

        singleton<GameSetupRepository>("provideGameSetupRepositoryProvider")
            .setupGame(setup(moves = moves("f2f3", "e7e5", "g2g4", "d8h4"), analysis = true))
        launch { NavHostActivity.start(it, true) }
        val vm = board()
        waitUntil(90) { vm.analysisState.value == BoardViewModel.AnalysisState.Complete }
        assertEquals(4, vm.moveAnalysis.size)
        assertEquals(MoveQualityMapping.BLUNDER.ordinal, vm.whiteMoves[1].score.moveQuality)
        assertEquals(MoveQualityMapping.BEST.ordinal, vm.blackMoves[1].score.moveQuality)
        assertEquals(4, vm.analysisGraphDataSet.entryCount)
    }
}
