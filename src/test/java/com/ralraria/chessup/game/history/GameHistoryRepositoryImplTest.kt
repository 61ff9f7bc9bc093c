package com.ralraria.chessup.game.history

import android.os.Looper
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.BoardGameModel
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.room.BoardGameDao
import com.ralraria.chessup.database.room.FailedGameUploadDao
import com.ralraria.chessup.database.room.GameHistoryDao
import com.ralraria.chessup.database.room.IncompleteGameDao
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule
import com.ralraria.chessup.incomplete_game.IncompleteGameRepositoryImpl
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import standin.StandIns

/** J16, J23 and history faults through GameHistoryRepositoryImpl and the app's GameHistoryService against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameHistoryRepositoryImplTest {
    /**
     * StandIns.start() returns base URLs by key; the repository's service is built on the one
     * under chessup.baseUrl.
     */
    private val urls = StandIns.start()
    /**
     * nanoTime gives every test instance its own email, so refreshNetworkGames sees only the game
     * that instance saved, and single() holds.
     */
    private val email = "hist${System.nanoTime()}@mail.example"
    private val games = Games()
    private val boardGames = BoardGames()
    private val failed = Failed()

    /** In-memory tables by game id (Room's AppDatabase is another part's). */
    private open class Table<T>(val id: (T) -> String) {
        val rows = LinkedHashMap<String, T>()
        suspend fun insertGame(game: T) { rows[id(game)] = game }
        suspend fun deleteGameById(gameID: String) { rows.remove(gameID) }
        suspend fun deleteAllGames() = rows.clear()
        suspend fun getGames() = rows.values.toList()
        suspend fun getGamesCount() = rows.size
    }
    private class Games : Table<GameModel>({ it.gameID }), GameHistoryDao {
        override suspend fun getGameById(gameID: String): GameModel = nullable(rows[gameID])
    }
    private class BoardGames : Table<BoardGameModel>({ it.gameID }), BoardGameDao {
        override suspend fun getGameById(gameID: String): BoardGameModel = nullable(rows[gameID])
    }
    private class Failed : Table<FailedSaveGameModel>({ it.gameID }), FailedGameUploadDao {
        override suspend fun getGameById(gameID: String): FailedSaveGameModel = nullable(rows[gameID])
    }
    /**
     * Every row maps to the same constant key, so at most one game is kept and each insert
     * replaces the previous one.
     */
    private class Incomplete : Table<GameModel>({ "" }), IncompleteGameDao {
        override suspend fun deleteGame() = rows.clear()
        override suspend fun getGame(): GameModel = nullable(rows[""])
    }
    /** Room answers null for a missing row behind a non-null type. */
    @Suppress("UNCHECKED_CAST") private companion object { fun <T> nullable(row: Any?) = row as T }
    /**
     * Discards every log line and reports no stored lines, so logging inside the repository has no
     * effect here.
     */
    private class Log : ReleaseLoggingRepository {
        override fun addLoggingLine(message: String, type: Int) {}
        override suspend fun getReleaseLoggingLines() = null
        override suspend fun clearReleaseLoggingLines() {}
    }

    private val repository = GameHistoryRepositoryImpl(
        GameHistoryInternalModule().provideGameHistoryService(
            Retrofit.Builder().baseUrl(urls.getValue("chessup.baseUrl")).client(OkHttpClient())),
        games, failed, boardGames, Log()
    ).also {
        settle { true } // init's loads find no user and end
        // The email is the per-instance one from above, and the next field is built from it.
        // AppSession.user is global, which is why signOut resets it after each test.
        AppSession.user = UserEntity(ProfileEntity("Ann", "Lee", "ann", email, "id", "aux-$email", "", null, null,
            true, 1, null, null, null, 4, "0", null))
    }

    @After
    fun signOut() { AppSession.user = null }

    /** Runs what the repository launched on the main thread until [done]. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * Plays the UCI moves on a new board from the starting position. It records each move's FEN
     * before and after, a time stamp 1000 ms apart from time, and a quality cycling 0, 1, 2. With
     * three moves and the default time, the stamps are 1 000 000, 1 001 000 and 1 002 000 and the
     * qualities 0, 1, 2. The result is always a white win against the AI.
     */
    private fun game(vararg moves: String, time: Long = 1_000_000, id: String = "") = Board().let { board ->
        val start = board.fen
        val history = moves.mapIndexed { i, m ->
            val before = board.fen
            // Move needs the side to move, read from the board before each move is played.
            board.doMove(Move(m, board.sideToMove))
            MoveHistoryItem(m, before, board.fen, time + i * 1000L, moveQuality = i % 3)
        }
        GameModel(history, null, board.fen, OpponentType.AI,
            PlayerModel("Ann", side = Side.WHITE, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 60_000),
            PlayerModel("AI", side = Side.BLACK, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 59_500, playerType = PlayerType.AI),
            TimeVariant.NONE, HintLimit.INFINITY, EloLevelType.Default, time, gameResult = GameResult(GameResultType.WIN, Side.WHITE),
            gameID = id, startFen = start)
    }

    @Test
    fun savedGameComesBackFromServerAsPlayed() = runBlocking {
        val played = game("e2e4", "e7e5", "g1f3", "b8c6", "f1c4")
        // A non-null result is the request that went out; its gameID map is compared with the
        // loaded game below.
        val sent = repository.saveCompletedGameInternal(played)!!
        assertEquals(1, games.rows.size) // cached under the server's short id

        // single() fails unless exactly this one game comes back for the new user.
        val loaded = repository.refreshNetworkGames().single()
        assertEquals(played.moves.map { it.move }, loaded.moves.map { it.move })
        assertEquals(played.moves.map { it.fenStringAfterTheMove }, loaded.moves.map { it.fenStringAfterTheMove })
        assertEquals(played.moves.map { it.moveQuality }, loaded.moves.map { it.moveQuality })
        assertEquals(played.fenString, loaded.fenString)
        assertEquals(OpponentType.AI, loaded.selectedOpponentType)
        assertEquals(listOf(Side.WHITE, Side.BLACK), listOf(loaded.devicePlayer.side, loaded.opponentPlayer.side))
        // The uniqueID sent with the game must come back unchanged in the loaded game's id map.
        assertEquals(sent.gameState.gameID["uniqueID"], loaded.gameIDMap["uniqueID"])
        assertEquals(GameResultType.WIN, loaded.gameResult?.resultType)
    }

    @Test
    fun aWinWithBlackIsReadBackAsAWin() = runBlocking {
        val played = game("f2f3", "e7e5", "g2g4", "d8h4")
        // The players are swapped: the device player becomes a human on black and the AI-named
        // player takes white, with black winning. A black win for the device must still read back
        // as WIN.
        repository.saveCompletedGameInternal(played.copy(devicePlayer = played.opponentPlayer.copy(side = Side.BLACK, playerType = PlayerType.HUMAN),
            opponentPlayer = played.devicePlayer.copy(side = Side.WHITE), gameResult = GameResult(GameResultType.WIN, Side.BLACK)))
        assertEquals(GameResultType.WIN, repository.refreshNetworkGames().single().gameResult?.resultType)
    }

    @Test
    fun unsentGameIsKeptForRetry() = runBlocking {
        val offline = GameHistoryRepositoryImpl(GameHistoryInternalModule().provideGameHistoryService(
            Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(OkHttpClient())), games, failed, boardGames, Log())
        assertNull(offline.saveCompletedGameInternal(game("e2e4")))
        // The failed game is kept whole, moves included, and nothing reaches the games cache.
        assertEquals(listOf("e2e4"), offline.getFailedSavedGames().single().moves.map { it.move })
        assertTrue(games.rows.isEmpty())
    }

    @Test
    fun unfinishedGameIsSavedAndFoundAgain() = runBlocking {
        val dao = Incomplete()
        val incomplete = IncompleteGameRepositoryImpl(dao)
        incomplete.saveIncompleteGame(game("e2e4", "e7e5"))
        incomplete.saveIncompleteGame(game().copy(selectedOpponentType = OpponentType.OTB)) // no moves: kept as it was
        incomplete.saveIncompleteGame(game("d2d4").copy(selectedOpponentType = OpponentType.LiChess)) // remote: not kept
        // One looper pass runs the launched saves; the check below shows only the first game was
        // stored.
        settle { true }
        assertEquals(listOf("e2e4", "e7e5"), incomplete.getIncompleteGame()!!.moves.map { it.move })

        incomplete.deleteIncompleteGame()
        // Deletion also runs as launched work, so settle loops until the fake table is empty.
        settle { dao.rows.isEmpty() }
        assertTrue(dao.rows.isEmpty())
    }
}
