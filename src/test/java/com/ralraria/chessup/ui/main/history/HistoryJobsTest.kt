/*
 * Drives the history tab end to end against the backend store. A separate repository on an
 * in-memory database uploads finished games and imported board games, and a game left unfinished
 * is kept on the device. MainActivity's history tab and its two view-all screens are then checked
 * against that data. game builds each record, seedBackend and keepUnfinishedGame fill the backend
 * and the device, and the Compose helpers read and drive the screens through semantics nodes. Both
 * tests sign in first, then seed, then open the tab, because the store is read back by the
 * signed-in email.
 */
package com.ralraria.chessup.ui.main.history

import android.content.ClipboardManager
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.room.AppDatabase
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.game.history.GameHistoryRepositoryImpl
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.main.activity.GameStatisticsActivity
import com.ralraria.chessup.ui.main.play.BoardGameHistoryActivity
import com.ralraria.chessup.ui.main.play.BoardGamesViewModel
import com.ralraria.chessup.ui.main.play.GameHistoryActivity
import com.ralraria.chessup.ui.main.play.HistoryFragment
import com.ralraria.chessup.utils.DateTimeUtil
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import standin.StandIns

/** J20 and J21 with the app as started from the manifest: signed in through LoginViewModel, MainActivity's History tab. */
@RunWith(LaunchActivity.Runner::class)
class HistoryJobsTest : JobTestBase() {
    private val app: android.app.Application = ApplicationProvider.getApplicationContext()
    /**
     * nanoTime gives each test instance its own email, so accounts and games left in the shared
     * store by other tests do not show up here.
     */
    private val email = "ann${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000). Game n is stamped base + n × day, so day 2 is
     * base + 172_800_000.
     */
    private val day = 86_400_000L
    private val base = 1_600_000_000_000L

    private fun signIn() {
        addAccount(email, "Ann", "Lee")
        signIn(email)
    }

    /** A finished game against the computer, played on day [n]. */
    private fun game(n: Int, id: String = "") = Board().let { board ->
        val start = board.fen
        val moves = listOf("e2e4", "e7e5", "g1f3").map { m ->
            val before = board.fen
            // The move is built with the side to move before it is played, and the fen read just
            // before doMove becomes the item's starting position.
            board.doMove(Move(m, board.sideToMove))
            MoveHistoryItem(m, before, board.fen, base + n * day)
        }
        // The device player is on white, the opponent is typed AI, and the result is a white win.
        GameModel(moves, null, board.fen, OpponentType.AI,
            PlayerModel("Ann", side = Side.WHITE, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 60_000),
            PlayerModel("AI", side = Side.BLACK, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 59_500, playerType = PlayerType.AI),
            TimeVariant.NONE, HintLimit.INFINITY, EloLevelType.Default, base + n * day, gameResult = GameResult(GameResultType.WIN, Side.WHITE),
            gameID = id, startFen = start)
    }

    /** [games] finished games and [boardGames] imported board games (days 0, 1, ...) in the backend, saved by the app on another install. */
    private fun seedBackend(games: Int, boardGames: Int) {
        // A fresh in-memory database, kept apart from the app's own rows, so whatever the tab
        // shows has to arrive from the backend.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // Retrofit points at the chessup.baseUrl system property, and the !! fails the test at
        // once if that property is unset.
        val other = GameHistoryRepositoryImpl(GameHistoryInternalModule().provideGameHistoryService(
            Retrofit.Builder().baseUrl(System.getProperty("chessup.baseUrl")!!).client(OkHttpClient())),
            db.gameHistoryDao(), db.failedGameUploadDao(), db.boardGameDao(), object : ReleaseLoggingRepository {
                // A logging sink that keeps nothing and returns no lines.
                override fun addLoggingLine(message: String, type: Int) {}
                override suspend fun getReleaseLoggingLines() = null
                override suspend fun clearReleaseLoggingLines() {}
            })
        // The saves run one after another in a blocking coroutine, and the !! fails on a null
        // result from any of them. Days run from 0 to games-1, so the newest seeded game is on day
        // games-1.
        runBlocking { repeat(games) { other.saveCompletedGameInternal(game(it))!! } }
        // Board games get the ids b0, b1, ... matching their days, which lets their cards be told
        // apart by text.
        if (boardGames > 0) other.saveCompletedBoardGames(List(boardGames) { game(it, id = "b$it") })
        // The block yields null until the store holds exactly boardGames imported games for this
        // email. With boardGames 0 it matches at once.
        await { store.importedGames[email].orEmpty().size.takeIf { it == boardGames } } // (db stays open for the work still running)
    }

    /** The unfinished game kept on this device (as "save for later" keeps it). */
    private fun keepUnfinishedGame() {
        // The repository is taken from the application's Hilt component by calling its
        // incompleteGameRepository method reflectively.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        // Day 99 lies outside the days 0..50 that the first test compares, and the null gameResult
        // leaves the game unfinished.
        val repository = component.javaClass.getDeclaredMethod("incompleteGameRepository").apply { isAccessible = true }.invoke(component)
        (repository as IncompleteGameRepository).saveIncompleteGame(game(99).copy(gameResult = null))
    }

    private fun historyTab(): MainActivity {
        // setup() takes the activity through create, start and resume before the history item in
        // the bottom navigation is clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_history)!!.performClick()
        return main
    }

    /**
     * Formats the same timestamp that game(n) stamps, so the result equals the date text on day
     * n's card.
     */
    private fun date(n: Int) = DateTimeUtil.getHistoryFormatDateFromTimeStamp(base + n * day)

    @Test
    fun historyTabShowsTheNewestGamesAndViewAllPagesThroughThem() {
        signIn()
        // 51 of each is one more than the first page of 50 that the view models load, so the last
        // game of each kind only arrives with a second page.
        seedBackend(games = 51, boardGames = 51)
        keepUnfinishedGame()
        val main = historyTab()
        val completed = await { main.findViewById<View>(R.id.completed_game_list) }
        val board = await { main.findViewById<View>(R.id.board_game_list) }
        await { texts(main.window.decorView).takeIf { "Continue" in it } } // the unfinished-game card
        // Three "info" labels mean three completed-game cards.
        await { texts(completed).filter { it == "info" }.size.takeIf { it == 3 } }
        // Filtering to the dates of days 0..50 drops all other text, including the unfinished
        // game's day 99. The three newest days must then appear in descending order.
        assertEquals(listOf(date(50), date(49), date(48)), texts(completed).filter { it in (0..50).map(::date) })
        await { texts(board).filter { it == "info" }.size.takeIf { it == 3 } }
        assertTrue(texts(board).containsAll(listOf("b50", "b49", "b48")))
        // single() fails unless the nav host holds exactly one child fragment.
        val tab = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.single() as HistoryFragment
        // The tab shows three cards, yet its view model already holds the first 50 games.
        await { tab.viewModel.recentCompletedGames.value.size.takeIf { it == 50 } } // the first page is in
        await { ViewModelProvider(tab)[BoardGamesViewModel::class.java].recentBoardGames.value.size.takeIf { it == 50 } }

        main.findViewById<View>(R.id.button_view_all)!!.performClick()
        val all = Robolectric.buildActivity(GameHistoryActivity::class.java, started(main, GameHistoryActivity::class.java)).setup().get()
        await { all.viewModel.allCompletedGames.value.size.takeIf { it == 50 } } // the first page
        // Index 49 is the last item of the 50-item page. Reaching it loads the next page, which
        // holds the one remaining game.
        scrollTo(all.window.decorView, 49)
        await { all.viewModel.allCompletedGames.value.size.takeIf { it == 51 } }

        main.findViewById<View>(R.id.button_view_all_board)!!.performClick()
        val boards = Robolectric.buildActivity(BoardGameHistoryActivity::class.java, started(main, BoardGameHistoryActivity::class.java)).setup().get()
        val boardModel = ViewModelProvider(boards)[BoardGamesViewModel::class.java]
        await { boardModel.allCompletedGames.value.size.takeIf { it == 50 } }
        scrollTo(boards.window.decorView, 49)
        await { boardModel.allCompletedGames.value.size.takeIf { it == 51 } }
    }

    /** A game finished in this app: the game screen saves it through the app's repository (users/saveCompletedGame). */
    private fun finishInTheApp(game: GameModel) {
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        // The game history repository is read reflectively from a provider field of the app's Hilt
        // component.
        val provider = component.javaClass.getDeclaredField("provideGameHistoryRepositoryProvider2").apply { isAccessible = true }.get(component)
        ((provider as Provider<*>).get() as GameHistoryRepository).saveCompletedGame(game)
        // Four is the three seeded games plus this one, so this helper is only right after seeding
        // three games.
        await { store.completedGames[email].orEmpty().size.takeIf { it == 4 } }
    }

    @Test
    fun gameInfoDialogSharesSavesCopiesAndDeletesTheGame() {
        signIn()
        seedBackend(games = 3, boardGames = 0)
        val main = historyTab()
        val completed = await { main.findViewById<View>(R.id.completed_game_list) }
        await { texts(completed).filter { it == "info" }.size.takeIf { it == 3 } }
        // Clicks the first "info" node, which belongs to the newest card, and waits until the
        // window on top lists the delete action.
        val info = { click(completed, "info"); await { dialog().takeIf { app.getString(R.string.delete_game) in texts(it) } } }

        var dialog = info()
        // The same dialog window takes share, download and copy in turn without being reopened.
        click(dialog, app.getString(R.string.share))
        val chooser = await { next(Intent.ACTION_CHOOSER) }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared file must sit under the MediaStore files URI of the primary external volume.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString()
            .startsWith(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString()))
        click(dialog, app.getString(R.string.download))
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.pgn_file_saved) } }
        click(dialog, app.getString(R.string.copy_to_clipboard))
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied PGN must carry the White tag and the moves. "2. N" is the knight move g1f3
        // that game() plays third.
        assertTrue(clip, "[White \"Ann\"]" in clip && "1. e4 e5 2. N" in clip)

        dialog = info()
        click(dialog, app.getString(R.string.game_statistics))
        val statistics = started(main, GameStatisticsActivity::class.java)
        // Building the statistics activity inside diskAnswersAtOnce lets its database lookup
        // finish within the first composition.
        val stats = diskAnswersAtOnce { Robolectric.buildActivity(GameStatisticsActivity::class.java, statistics).setup().get() }
        await { texts(stats.window.decorView).takeIf { app.getString(R.string.moves) in it } }

        finishInTheApp(game(3)) // the newest card, deleted on the backend too
        // With four games the tab still shows three cards, so day 3 pushes day 0 off the list.
        await { texts(completed).takeIf { date(3) in it && date(0) !in it } }
        dialog = info()
        click(dialog, app.getString(R.string.delete_game))
        // Deleting from the dialog removes the game on the backend too, bringing the count back to
        // three.
        await { store.completedGames[email]!!.size.takeIf { it == 3 } }
        // Day 0 returns as the third card.
        await { texts(completed).takeIf { date(3) !in it && date(0) in it } }
    }

    /**
     * Runs [block] with each database task the main thread hands to Room's executor done before the hand-over returns,
     * as a fast disk can do it before the asking coroutine has suspended: that coroutine then goes on at once (the
     * game's lookup, started as the statistics screen is composed, answers within that composition).
     */
    private fun <T> diskAnswersAtOnce(block: () -> T): T {
        // Disk tasks still run on the default executor's disk thread; only the waiting changes.
        val io = DefaultTaskExecutor()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) {
                val done = CountDownLatch(1)
                io.executeOnDiskIO { try { runnable.run() } finally { done.countDown() } }
                // Only the main thread waits, for up to 300 seconds, until the task ends; tasks
                // handed over from other threads return at once. The finally counts down even when
                // the task throws, so the wait cannot hang on a failure.
                if (isMainThread) done.await(300, TimeUnit.SECONDS)
            }
            override fun postToMainThread(runnable: Runnable) = io.postToMainThread(runnable)
            override fun isMainThread() = io.isMainThread
        })
        // Clearing the delegate restores the default executor even when block throws, so later
        // code is not held up by the waiting.
        try { return block() } finally { ArchTaskExecutor.getInstance().setDelegate(null) }
    }

    /** The next activity the app started with [action]. */
    private fun next(action: String): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }

    /** The window of the dialog shown on top. */
    private fun dialog(): View = roots().last()

    /**
     * Reads WindowManagerGlobal's private mViews, the views added as windows in the order they
     * were added. It copies the list so later window changes do not shift it, and dialog() takes
     * its last entry as the newest window.
     */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        val global = c.getMethod("getInstance").invoke(null)
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /**
     * A node's texts are its Text values followed by its content descriptions, and a node with
     * neither gives an empty list.
     */
    private fun SemanticsNode.texts() = (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Texts and content descriptions the Compose content under [root] shows, in order. */
    private fun texts(root: View) = composeNodes(root, unmerged = true).flatMap { it.texts() }

    /** Clicks the first Compose node under [root] that shows [text] (or its nearest clickable ancestor). */
    private fun click(root: View, text: String) {
        // first throws if no node under root shows the text.
        var node: SemanticsNode? = composeNodes(root, unmerged = true).first { text in it.texts() }
        // Climbs through parents until one carries an OnClick action. The !! fails if the top is
        // reached without finding one.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling gives the work the click started time to run before the caller reads the screen.
        idle(50)
    }

    /** Scrolls the lazy list under [root] to item [index], as a user's swipe does. */
    private fun scrollTo(root: View, index: Int) {
        // Waits until some node offers ScrollToIndex, which happens once the lazy list is
        // composed.
        val list = await { composeNodes(root, unmerged = true).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        idle(50)
    }
}
