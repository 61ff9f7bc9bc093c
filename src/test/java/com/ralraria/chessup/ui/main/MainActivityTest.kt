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

/** J20: the History tab of the started app, signed in, shows the games saved in the backend stand-in; the rest of the main screen jobs wait in build/pending-tests. */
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
}
