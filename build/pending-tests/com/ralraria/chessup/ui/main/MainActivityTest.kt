package com.ralraria.chessup.ui.main

import android.content.ClipboardManager
import android.content.Context
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.data.AppSession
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
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.game.history.GameHistoryRepositoryImpl
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.tools.AppUnderTest.click
import com.ralraria.chessup.tools.AppUnderTest.count
import com.ralraria.chessup.tools.AppUnderTest.idle
import com.ralraria.chessup.tools.AppUnderTest.signIn
import com.ralraria.chessup.tools.AppUnderTest.startProviders
import com.ralraria.chessup.tools.AppUnderTest.singleton
import com.ralraria.chessup.tools.AppUnderTest.waitUntil
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.play.GameHistoryActivity
import com.ralraria.chessup.ui.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import standin.StandIns
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.allViews
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.io.ByteArrayOutputStream
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowDialog

/** J7, J9 (its dialog), J10, J16, J20, J21, J23: the main screen of the started app, signed in, against the stand-ins. */
@RunWith(LaunchActivity.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    private lateinit var email: String

    private fun launch(): MainActivity {
        email = signIn()
        startProviders()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(300) }
    }

    private fun showTab(activity: MainActivity, tab: Int) {
        activity.binding.navView.selectedItemId = tab
        idle(300)
        assertEquals(tab, activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    private fun game(vararg moves: String, time: Long = 1_000_000) = Board().let { board ->
        val start = board.fen
        val history = moves.mapIndexed { i, m ->
            val before = board.fen
            board.doMove(Move(m, board.sideToMove))
            MoveHistoryItem(m, before, board.fen, time + i * 1000L)
        }
        GameModel(history, null, board.fen, OpponentType.AI,
            PlayerModel("Ann", side = Side.WHITE, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 60_000),
            PlayerModel("AI", side = Side.BLACK, hintLimit = HintLimit.INFINITY, hintCount = 0, timeRemaining = 59_500, playerType = PlayerType.AI),
            TimeVariant.NONE, HintLimit.INFINITY, EloLevelType.Default, time, gameResult = GameResult(GameResultType.WIN, Side.WHITE),
            startFen = start)
    }

    /** Saved in the backend stand-in by the app's own history repository (as a finished game is). */
    private fun saveInBackend(vararg games: GameModel) = runBlocking {
        val history = singleton<GameHistoryRepository>("provideGameHistoryRepositoryProvider2") as GameHistoryRepositoryImpl
        games.forEach { history.saveCompletedGameInternal(it)!! }
    }

    private fun backendGames() = StandIns.backend!!.store.completedGames[email].orEmpty()

    @Test
    fun tabsSwitchPullToRefreshReachesTheStandInsAndTheAvatarOpensSettings() {
        val activity = launch()
        for (tab in listOf(R.id.navigation_history, R.id.navigation_learn, R.id.navigation_activity, R.id.navigation_play)) showTab(activity, tab)
        val eco = singleton<ECORepository>("provideECORepositoryProvider")
        waitUntil { runBlocking { eco.getECOItems().size } > 1000 } // imported from R.raw.eco2 at first start

        StandIns.backend!!.store.users[email]!!.let { (it["user"] as MutableMap<String, Any?>)["firstName"] = "Anna" }
        val refresh = activity.binding.swipeRefresh
        refresh.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        waitUntil { !refresh.isRefreshing && AppSession.user!!.user.firstName == "Anna" }

        activity.binding.imageAvatar.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyTabShowsTheThreeNewestGamesFromTheBackendAndViewAllPagesThemAll() {
        val activity = launch()
        saveInBackend(*Array(4) { game("e2e4", "e7e5", time = 1_000_000L + it * 60_000) })
        showTab(activity, R.id.navigation_history)
        waitUntil { count("info") == 3 }

        activity.findViewById<android.view.View>(R.id.button_view_all)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GameHistoryActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(GameHistoryActivity::class.java, next).setup()
        waitUntil { count("info") == 7 } // the 3 cards behind plus all 4
    }

    @Test
    fun gameInfoDialogCopiesThePgnAndDeletesTheGame() {
        val activity = launch()
        saveInBackend(game("e2e4", "e7e5", "g1f3"))
        showTab(activity, R.id.navigation_history)
        waitUntil { count("info") == 1 }

        click("info")
        click(activity.getString(R.string.copy_to_clipboard))
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("1. e4 e5 2. Nf3"))

        click("info")
        click(activity.getString(R.string.delete_game))
        waitUntil { backendGames().isEmpty() && count("info") == 0 }
    }

    @Test
    fun unfinishedGameCardResumesTheGame() {
        val activity = launch()
        singleton<IncompleteGameRepository>("incompleteGameRepository").saveIncompleteGame(game("d2d4", "d7d5").copy(gameResult = null))
        showTab(activity, R.id.navigation_history)
        waitUntil { count(activity.getString(R.string.view_game)) == 1 }

        click(activity.getString(R.string.view_game))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(NavHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun releaseLoggerOpensOnTheTitleListsExportsACsvAndClears() {
        startProviders()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val log = singleton<ReleaseLoggingRepository>("provideGameHistoryRepositoryProvider")
        log.addLoggingLine("board connected, battery 80", LogType.Info.ordinal)
        activity.binding.topAppBar.allViews.filterIsInstance<AppCompatTextView>().first { it.tag == null }.performLongClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val logger = Robolectric.buildActivity(ReleaseLoggerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil { count("board connected, battery 80") == 1 }

        // Robolectric's MediaStore numbers new rows one by one: the export's file is the row after this one
        val files = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val file = ContentUris.withAppendedId(files, ContentUris.parseId(logger.contentResolver.insert(files, ContentValues())!!) + 1)
        val written = ByteArrayOutputStream()
        shadowOf(logger.contentResolver).registerOutputStream(file, written)
        click("Export")
        waitUntil { shadowOf(logger).peekNextStartedActivity() != null }
        val share = shadowOf(logger).nextStartedActivity
        assertEquals(file, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(written.toString(), written.toString().startsWith("Time, Level, Message\n") &&
            written.toString().contains(", ${LogType.Info.ordinal}, board connected== battery 80\n"))

        click("Clear")
        waitUntil { count("board connected, battery 80") == 0 }
    }

    @Test
    fun gamesSavedOnTheBoardAreImportedShownAndUploaded() {
        val board = StandInBoard().apply { install(RuntimeEnvironment.getApplication()) }
        try {
            val activity = launch() // connects to the board (BaseActivity)
            showTab(activity, R.id.navigation_history)
            waitUntil(30_000) { StandIns.backend!!.store.importedGames[email].orEmpty().size == 1 && count("info") == 1 }
            assertEquals(1, board.received.count { it[0] == 0xBA.toByte() }) // asked once for the saved games
        } finally {
            board.uninstall()
        }
    }

    @Test
    fun wifiPasswordTheBoardAsksForIsTypedInTheDialog() {
        val board = StandInBoard().apply { install(RuntimeEnvironment.getApplication()) }
        try {
            launch()
            waitUntil { board.connected }
            board.askForWifiText()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextInputLayout>(R.id.password)!!.editText!!.setText("home;secret")
            waitUntil { board.wifiText == "home;secret" } // sent after the typing pause

            dialog.findViewById<Button>(R.id.buttonEntryComplete)!!.performClick()
            waitUntil { board.received.any { it[0] == 0x83.toByte() } && !dialog.isShowing }
        } finally {
            board.uninstall()
        }
    }
}
