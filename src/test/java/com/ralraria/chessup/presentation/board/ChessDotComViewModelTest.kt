package com.ralraria.chessup.presentation.board

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Side
import com.juul.kable.KableInitializer
import com.juul.tuulbox.coroutines.TuulboxCoroutinesInitializer
import com.ralraria.chessup.ResourceProviderImpl
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepositoryImpl
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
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

/**
 * The chess.com page is fed the way its script reports (JSON through the page's Android interface),
 * the board is the stand-in board over Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessDotComViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val board = StandInBoard()
    private lateinit var repository: BleBoardRepositoryImpl
    private lateinit var vm: ChessDotComViewModel
    private val effects = mutableListOf<ChessDotComViewModel.Effect>()
    private val saved = mutableListOf<GameModel>()

    private inline fun <reified T> answering(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Before
    fun setUp() {
        // what the app's startup providers do
        KableInitializer().create(context)
        TuulboxCoroutinesInitializer().create(context)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(context)
        val prefs = context.getSharedPreferences("chessdotcom", Context.MODE_PRIVATE)
        repository = BleBoardRepositoryImpl(answering<FirmwareDataRepository>(), prefs)
        onMain { repository.connect() }
        waitUntil { repository.cachedBoardInfoFlow.value != null }
        vm = ChessDotComViewModel(
            ChessEngine(), repository, repository,
            GameSetupRepositoryImpl({ error("no ChessUp game") }, { error("no Lichess game") }),
            answering<ContentfulRepository>(), answering<ReleaseLoggingRepository>(), ResourceProviderImpl(context), prefs,
            answering<GameHistoryRepository> { name, args -> if (name == "saveCompletedGame") saved.add(args[0] as GameModel) else null },
            answering<AnalyticsManager>(),
        )
        scope.launch { vm.effect.collect { effects += it } }
        idle()
    }

    @After
    fun tearDown() {
        ViewModelStore().apply { put("chessdotcom", vm) }.clear()
        board.uninstall()
        scope.cancel()
    }

    @Test
    fun movesCrossBetweenThePageAndTheBoardAndTheEndIsSaved() {
        vm.getGameInfo("""{"msgType":1,"gameInfo":{"host":{"name":"me","color":"w","rating":"(1500)"},
            "opponent":{"name":"them","color":"b","rating":"(1400)"},"gameTime":{"baseTime":600000,"increment":0}}}""")
        waitUntil { board.received.any { it[0] == 0xB9.toByte() } } // the game settings reached the board
        assertEquals(1400, vm.uiState.blackPlayer.playerRating)

        // a move on the board goes to the page
        board.moveOnBoard("e2", "e4")
        waitUntil { effects.any { it is ChessDotComViewModel.Effect.Move } }
        assertEquals("e2e4", (effects.last { it is ChessDotComViewModel.Effect.Move } as ChessDotComViewModel.Effect.Move).move.toString())

        // the opponent's move on the page goes to the board
        vm.makeMoveFromRemote("""{"black":{"move":"e7e5","time":"9:58"},"lastTurnWasWhite":{"lastTurnWasWhite":false}}""")
        waitUntil { board.position.fen.startsWith("rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w") }
        assertEquals(listOf("e2e4", "e7e5"), vm.engine.moveHistory.map { it.move })

        // the opponent resigns
        vm.gameEnd("""{"moveCausedGameEnd":false,"lastMove":{"from":"e7","to":"e5","san":"e5","fen":"","beforeFen":"",
            "isPromotionMove":false,"pieceMoved":"p","moveColor":2,"isCapture":false,"causedCheck":false,"causedCheckMate":false,
            "isCastleMove":false,"ply":2,"fullMoveCount":1,"result":{"result":"1-0","whiteWon":true,"isDraw":false,"endType":1}}}""")
        waitUntil { saved.isNotEmpty() }
        assertEquals(GameStatus.GameEnded(Side.WHITE, GameEndResultType.RESIGN), vm.uiState.gameStatus)
        assertEquals(GameResultType.WIN, saved.single().gameResult?.resultType)
        assertEquals(2, saved.single().moves.size)
    }

    @Test
    fun credentialsGoToTheBoardInCredentialModeOnly() {
        val session = """{"PHPSESSID":"abc","CHESSCOM_REMEMBERME":"def"}"""
        assertEquals(null, onMain { vm.updateChessDotComCredentials(session, false) })
        assertEquals(null, board.credentials)
        assertEquals(true, onMain { vm.updateChessDotComCredentials(session, true) })
        assertEquals(session, board.credentials)
        assertEquals(ChessDotComViewModel.Effect.CredentialExchange(true), effects.last())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun waitUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: ${if (::vm.isInitialized) vm.engine.moveHistory.map { it.move } else "no view model"} $effects" }
            idle()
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
