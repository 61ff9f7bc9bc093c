package com.ralraria.chessup.navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.mikephil.charting.charts.LineChart
import com.ralraria.chessup.chessutils.ChessUtils
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.gamesetup.GameSetupViewModel
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.GameStatus
import com.ralraria.chessup.model.HintUIColor
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.ralraria.chessup.gamesetup.model.Side as SetupSide
import com.ralraria.chessup.tools.DeviceHost
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.MainActivity
import com.zenlavia.chessup.ble.standin.StandInBoard
import kotlinx.coroutines.runBlocking
import standin.StandIns

/**
 * The game jobs (J11, J12, J14, J15, J16's game side, J22) as users reach them: the app from the manifest, NavHostActivity started with
 * the intents its callers send, its Hilt view models with the component's repositories, the stand-ins for the
 * backend and the board.
 */
@RunWith(LaunchActivity.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GameJobsTest : JobTestBase(step = 10, pause = 5) {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<NavHostActivity>? = null
    private var standInBoard: StandInBoard? = null
    private var mainController: ActivityController<MainActivity>? = null
    private val activity get() = controller!!.get()

    /** Starts NavHostActivity with the intent [start] sends from the caller's screen. */
    private fun launch(visible: Boolean = false, start: (Context) -> Unit): NavHostActivity {
        DeviceHost.sounds()
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        start(caller)
        // Not made visible: composing GameScreen's player clocks never settles under Robolectric's paused looper
        // (see the report), so the view models are driven through the activity's Hilt factory. The analysis screen is shown.
        controller = Robolectric.buildActivity(NavHostActivity::class.java, shadowOf(caller).nextStartedActivity).create().start().resume()
            .apply { if (visible) visible() }
        idle(300)
        return activity
    }

    @After
    fun finish() {
        idle(500)
        controller?.pause()?.stop()?.destroy()
        idle(500)
        mainController?.pause()?.stop()?.destroy()
        standInBoard?.uninstall()
        AppSession.user = null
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
                      assistance: AssistanceLevel = AssistanceLevel.ZERO, analysis: Boolean = false, time: TimeVariant = TimeVariant.NONE, fen: String = ChessUtils.INITIAL_STATE_FEN) = GameSetup(
        assistanceLevel = assistance, hintLimit = hintLimit, deviceSide = Side.WHITE, selectedTimeVariant = time,
        selectedOpponentType = OpponentType.AI, opponentAssistanceLevel = null, difficultyLevel = EloLevelType.Thirty,
        takeBacks = null, gameMoves = moves, startFen = fen, analysisMode = analysis, historicalGame = analysis,
    )

    private fun moves(vararg uci: String): List<MoveHistoryItem> {
        val board = Board()
        return uci.map {
            val before = board.fen
            board.doMove(it)
            MoveHistoryItem(move = it, fenStringBeforeTheMove = before, fenStringAfterTheMove = board.fen)
        }
    }

    private fun waitUntil(seconds: Int = 300, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) idle()
        assertTrue("condition reached in time " + controller?.let { board().let { b -> "${b.uiState.loading} ${b.engine.moveHistory.map { it.move }} ${b.uiState.gameStatus} ${b.engine.fen}" } }, done())
    }

    /** Waits until the game has shown no spinner for a while: an undo or redo tap is dropped while the one before still runs. */
    private fun BoardViewModel.settle() {
        var quiet = 0
        waitUntil { quiet = if (uiState.loading) 0 else quiet + 1; quiet > 50 }
    }

    private fun BoardViewModel.play(from: Square, to: Square) {
        onEvent(UIEvent.SquareClicked(from, false))
        onEvent(UIEvent.SquareClicked(to, false))
    }

    /** Signs a user of the backend stand-in in through LoginActivity's view model, as SettingsJobsTest does. */
    private fun signIn(): String {
        val email = "ann${System.nanoTime()}@mail.example"
        addAccount(email, "Ann", "Lee")
        val login = signIn(email)
        waitUntil { AppSession.user?.user?.email == email }
        login.pause().stop().destroy()
        return email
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
        // the player's move adds 10 | 5's increment to the clock
        vm.play(Square.E7, Square.E5)
        waitUntil { vm.gameTimeManager.blackTimerFlow.value > 10 * 60_000L }
        assertTrue(vm.gameTimeManager.blackTimerFlow.value <= 10 * 60_000L + 5_000L)
    }

    /**
     * J12: from the setup, on the connected board with the player on Black: the engine at the chosen level opens, its
     * move reaches the board, the player's move on the board gets the engine's reply there; the clocks run.
     */
    @Test
    fun moveAgainstTheComputerGetsItsReply() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        val standIn = StandInBoard().also { it.install(app); standInBoard = it }
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get()
        await("the board connected") { main.bleBoardRepository.isConnected().takeIf { it } }
        launch { NavHostActivity.start(it, opponentType = OpponentType.AI.ordinal) }
        vm<GameSetupViewModel>().apply {
            onOpponentTypeSelected(OpponentType.AI, false)
            onSideSelected(SetupSide.BLACK)
            onTimeVariantSelected(TimeVariant.TV3_2)
            onDifficultyLevelSelected(EloLevelType.Twelve)
            onStartGame()
        }
        idle(300)
        val vm = board()
        assertEquals(1200, vm.uiState.opponentPlayer.eloLevel)
        fun onBoard(moves: Int) = (vm.engine.moveHistory.size == moves &&
            standIn.position.fen.split(' ').take(2) == vm.engine.fen.split(' ').take(2)).takeIf { it }
        await("the engine's opening on the board") { onBoard(1) }
        standIn.moveOnBoard("g8", "f6") // legal after any first move
        await("the engine's reply on the board") { onBoard(3) }
        assertEquals("g8f6", vm.engine.moveHistory[1].move)
        idle(2000)
        assertTrue(vm.uiState.devicePlayer.timeRemaining < 3 * 60_000L + 2_000L)
    }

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

    /** J15: a signed-in player's game: an illegal move refused, undo/redo, the player's mate ends it, saved to the backend's history. */
    @Test
    fun gameToMateWithUndoRedoIsSavedToHistory() {
        val email = signIn()
        // white: king f6, rook a1; black: king h8. After Kf7 black's only move is Kh7, then Rh1 mates.
        val vm = prepared(setup(fen = "7k/8/5K2/8/8/8/8/R7 w - - 0 1"))
        val start = vm.engine.fen.substringBefore(' ')
        vm.play(Square.A1, Square.B2)
        vm.settle() // a move made while the rook's suggestions still run gets no reply
        assertEquals(start, vm.engine.fen.substringBefore(' '))
        vm.play(Square.F6, Square.F7)
        waitUntil { vm.engine.moveHistory.size == 2 }
        vm.settle()
        val afterReply = vm.engine.fen.substringBefore(' ')
        // against the engine one undo takes back its reply and the player's move
        for ((event, fen) in listOf(UIEvent.UndoMove to start, UIEvent.RedoAllMoves to afterReply)) {
            vm.onEvent(event)
            waitUntil { vm.engine.fen.startsWith("$fen ") }
            vm.settle()
        }
        vm.play(Square.A1, Square.H1)
        waitUntil { vm.uiState.gameStatus is GameStatus.GameEnded }
        assertEquals(GameStatus.GameEnded(Side.WHITE, GameEndResultType.CHECKMATE), vm.uiState.gameStatus)
        assertEquals(listOf("f6f7", "h8h7", "a1h1"), vm.engine.moveHistory.map { it.move })
        waitUntil { StandIns.backend!!.store.completedGames[email]?.isNotEmpty() == true }
        val saved = StandIns.backend!!.store.completedGames[email]!!.single()["gameState"] as Map<*, *>
        assertEquals(GameResultType.WIN.ordinal.toDouble(), saved["gameResult"])
        assertEquals("f6f7 h8h7 a1h1", saved["moveStackString"])
    }

    /** J15: the side whose clock runs out loses the game. */
    @Test
    fun runningOutOfTimeLosesTheGame() {
        val vm = prepared(setup(time = TimeVariant.TV1))
        vm.play(Square.E2, Square.E4)
        waitUntil { vm.engine.moveHistory.size == 2 }
        // white is to move; its clock runs down from a few hundred milliseconds
        runBlocking { vm.gameTimeManager.setTimeRemaining(Side.WHITE, 300L) }
        waitUntil { vm.uiState.gameStatus is GameStatus.GameEnded }
        assertEquals(GameStatus.GameEnded(Side.BLACK, GameEndResultType.TIMEOUT), vm.uiState.gameStatus)
    }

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
        launch(visible = true) { NavHostActivity.start(it, true) }
        val vm = board()
        waitUntil { vm.analysisState.value == BoardViewModel.AnalysisState.Complete }
        assertEquals(4, vm.moveAnalysis.size)
        assertEquals(MoveQualityMapping.BLUNDER.ordinal, vm.whiteMoves[1].score.moveQuality)
        assertEquals(MoveQualityMapping.BEST.ordinal, vm.blackMoves[1].score.moveQuality)
        assertEquals(4, vm.analysisGraphDataSet.entryCount)
        // the analysis screen is shown: the graph of the four moves and the move list
        val root = activity.window.decorView
        waitUntil { views(root).filterIsInstance<LineChart>().singleOrNull()?.data?.dataSets?.firstOrNull()?.entryCount == 4 }
        fun texts() = composeNodes(root, unmerged = true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        val moves = (vm.whiteMoves + vm.blackMoves).map { it.move }
        runCatching { waitUntil { texts().containsAll(moves) } }.onFailure { throw AssertionError("move list $moves not in ${texts()}") }
    }
}
