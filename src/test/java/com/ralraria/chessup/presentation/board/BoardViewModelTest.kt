package com.ralraria.chessup.presentation.board

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.ralraria.chessup.ResourceProviderImpl
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.chessutils.ChessUtils
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.stockfish.di.StockfishModule
import com.ralraria.chessup.stockfish.engine.EngineController
import kotlinx.coroutines.runBlocking
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.ViewModelStore
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Drives BoardViewModel with its real engine, rules, clocks, Stockfish and board repository (no board connected).
 * The repositories whose implementations are not in the build yet (they need the app's Room database or
 * modules of other parts) answer through [answering].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardViewModelTest {
    companion object {
        // one engine for the JVM, as the app's singleton module gives it
        val stockfish by lazy { StockfishModule.provideStockfishRepository() }
        /** Quits the engine this class started, so a later class starts its own (with its own log). */
        @AfterClass
        @JvmStatic
        fun quitEngine() {
            runBlocking { EngineController.shutdownEngine() }
            val deadline = System.currentTimeMillis() + 10_000
            while (EngineController.isEngineThreadRunning && System.currentTimeMillis() < deadline) Thread.sleep(10)
        }

        // Fool's mate: after g2g4 the engine mates with d8h4.
        const val BEFORE_FOOLS_MATE = "rnbqkbnr/pppp1ppp/8/4p3/8/5P2/PPPPP1PP/RNBQKBNR w KQkq - 0 2"
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val savedGames = mutableListOf<GameModel>()

    private inline fun <reified T> answering(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    private var current: BoardViewModel? = null
    private val BoardViewModel?.state get() = this?.let { "${it.uiState} ${it.engine.fen} ${it.engine.moveHistory.map { m -> m.move }}" }

    private fun viewModel(setup: GameSetup): BoardViewModel {
        // Robolectric's player knows no media until told; the move sounds get an empty one.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val prefs = context.getSharedPreferences("board", Context.MODE_PRIVATE)
        val board = BleBoardRepositoryImpl(answering<FirmwareDataRepository>(), prefs)
        val effects = MutableSharedFlow<GameHistoryRepository.GameLoadedEffect>()
        return BoardViewModel(
            ChessEngine(),
            StockfishToChessUpSuggestionConversionUseCase(),
            stockfish,
            board,
            board,
            answering<GameSetupRepository> { name, _ -> if (name == "getGameSetup") setup else null },
            ResourceProviderImpl(context),
            BleBoardTestingRepositoryImpl(prefs),
            answering<IncompleteGameRepository>(),
            answering<GameHistoryRepository> { name, args ->
                when (name) {
                    "getEffectGamesLoaded" -> effects
                    "saveCompletedGame" -> savedGames.add(args[0] as GameModel)
                    else -> null
                }
            },
            prefs,
            answering<ReleaseLoggingRepository>(),
            answering<ECORepository>(),
            answering<AnalyticsManager>(),
            context,
        ).also { current = it }
    }

    private fun setup(
        fen: String = ChessUtils.INITIAL_STATE_FEN,
        timeVariant: TimeVariant = TimeVariant.NONE,
        hintLimit: HintLimit = HintLimit.INFINITY,
        moves: List<MoveHistoryItem> = emptyList(),
        analysisMode: Boolean = false,
    ) = GameSetup(
        assistanceLevel = AssistanceLevel.ZERO,
        hintLimit = hintLimit,
        deviceSide = Side.WHITE,
        selectedTimeVariant = timeVariant,
        selectedOpponentType = OpponentType.AI,
        opponentAssistanceLevel = null,
        difficultyLevel = EloLevelType.Thirty,
        takeBacks = null,
        startFen = fen,
        gameMoves = moves,
        analysisMode = analysisMode,
        historicalGame = analysisMode,
    )

    /** The moves of a game from the start position with the positions around each, as a stored game holds them. */
    private fun moves(vararg uci: String): List<MoveHistoryItem> {
        val board = Board()
        return uci.map {
            val before = board.fen
            board.doMove(it)
            MoveHistoryItem(move = it, fenStringBeforeTheMove = before, fenStringAfterTheMove = board.fen)
        }
    }

    /** Turns the main looper (where the view model and the engine work) until [done] holds. */
    private fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("condition reached in time: ${current.state}", done())
    }

    /** Clears the view model as its screen would, so its work on the shared engine ends with the test. */
    @After
    fun clearViewModel() {
        current?.let {
            quiet()
            ViewModelStore().apply { put("board", it) }.clear()
        }
        settle()
    }

    private fun quiet() = repeat(3) {
        waitUntil { !current!!.uiState.loading }
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun BoardViewModel.play(from: Square, to: Square) {
        onEvent(UIEvent.SquareClicked(from, false))
        onEvent(UIEvent.SquareClicked(to, false))
    }

    @Test
    fun gameAgainstTheEngineEndsInMateAndIsSaved() {
        val vm = viewModel(setup(fen = BEFORE_FOOLS_MATE))
        quiet() // the game start replays its moves (none here) before taps count
        vm.play(Square.G2, Square.G4)
        waitUntil { vm.uiState.gameStatus is GameStatus.GameEnded }

        assertEquals(GameStatus.GameEnded(Side.BLACK, GameEndResultType.CHECKMATE), vm.uiState.gameStatus)
        assertEquals(listOf("g2g4", "d8h4"), vm.engine.moveHistory.map { it.move })
        val saved = savedGames.single()
        assertEquals(GameResultType.LOSS, saved.gameResult?.resultType)
        assertEquals(2, saved.moves.size)
    }

    @Test
    fun illegalMoveIsRefusedAndUndoRedoStepThroughTheGame() {
        val vm = viewModel(setup())
        quiet() // the game start replays its moves (none here) before taps count
        vm.play(Square.E2, Square.E5)
        waitUntil { !vm.uiState.loading }
        assertEquals(ChessUtils.INITIAL_STATE_FEN, vm.engine.fen)

        vm.play(Square.E2, Square.E4)
        waitUntil { vm.engine.moveHistory.size == 2 && !vm.uiState.loading }
        val afterReply = vm.engine.fen
        // Against the engine one undo takes back the reply and the player's move.
        vm.onEvent(UIEvent.UndoMove)
        // Undo and redo taps are dropped while an earlier one (with its hint refresh) still runs.
        waitUntil { vm.engine.moveHistory.isEmpty() }
        quiet()
        assertEquals(ChessUtils.INITIAL_STATE_FEN, vm.engine.fen)
        vm.onEvent(UIEvent.RedoAllMoves)
        waitUntil { vm.engine.moveHistory.size == 2 }
        assertEquals(afterReply, vm.engine.fen)
    }

    @Test
    fun runningOutOfTimeLosesTheGame() {
        val vm = viewModel(setup(timeVariant = TimeVariant.TV1))
        quiet() // the game start replays its moves (none here) before taps count
        vm.play(Square.E2, Square.E4)
        waitUntil { vm.engine.moveHistory.size == 2 }
        // White is to move; its clock runs down from a few hundred milliseconds.
        runBlocking { vm.gameTimeManager.setTimeRemaining(Side.WHITE, 300L) }
        waitUntil(10) { vm.uiState.gameStatus is GameStatus.GameEnded }
        assertEquals(GameStatus.GameEnded(Side.BLACK, GameEndResultType.TIMEOUT), vm.uiState.gameStatus)
    }

}
