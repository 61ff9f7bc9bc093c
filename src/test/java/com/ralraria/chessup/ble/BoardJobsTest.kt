package com.ralraria.chessup.ble

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Square
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.R as BleR
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.gamesetup.GameSetupViewModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.tools.DeviceHost
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.BaseActivity
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.main.play.BoardGamesViewModel
import com.zenlavia.chessup.ble.standin.StandInBoard
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.StandIns

/** J13, J23, J32 with the app as started from the manifest: a user signed in through LoginViewModel, the stand-in board. */
@RunWith(LaunchActivity.Runner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the firmware download from the CMS's asset host
class BoardJobsTest : JobTestBase() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val board = StandInBoard(firmwareVersion = "0.9.0")
    private val email = "otb${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        DeviceHost.sounds()
        board.install(app)
        addAccount(email, "Ada", "Byron")
        controllers += signIn(email)
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { c -> runCatching { c.pause().stop().destroy() } }
        idle(500)
        board.uninstall()
    }

    /**
     * J13: the Play tab's "Two players" card opens the OTB setup; the moves made on the board reach the game, and a move
     * made in the app while the board was away reaches the board when it is back (the app reconciles move counts).
     */
    @Test
    fun twoPlayersMovesAreMirroredBetweenTheBoardAndTheApp() {
        val main = launch(Robolectric.buildActivity(MainActivity::class.java).setup())
        connected(main) // the card needs the board connected
        NavHostActivity.start(main, opponentType = OpponentType.OTB.ordinal) // as PlayFragment does for the card
        val started = started(main, NavHostActivity::class.java)
        // Not made visible (GameScreen's clocks never settle under the paused looper): driven through its Hilt view models.
        val nav = launch(Robolectric.buildActivity(NavHostActivity::class.java, started).create().start().resume())
        ViewModelProvider(nav)[GameSetupViewModel::class.java].apply {
            onOpponentTypeSelected(OpponentType.OTB, initialized = false) // what GameSetupScreen does when shown
            onStartGame()
        }
        idle(300)
        val game = ViewModelProvider(nav)[BoardViewModel::class.java]
        // the position and the game settings reach the board at the start and again once the game follows the board
        await { (board.received.count { it[0] == 0xB9.toByte() } >= 2).takeIf { it } }

        fun same() = (board.position.fen.split(' ').take(2) == game.engine.fen.split(' ').take(2)).takeIf { it }
        board.moveOnBoard("e2", "e4") // white at the board
        await { (game.engine.moveHistory.size == 1).takeIf { it }?.let { same() } }
        board.moveOnBoard("e7", "e5") // black at the board
        await { (game.engine.moveHistory.size == 2).takeIf { it }?.let { same() } }

        board.restart() // the board drops out; white moves in the app meanwhile
        await { main.bleBoardRepository.isConnected().takeIf { !it } }
        game.onEvent(UIEvent.SquareClicked(Square.G1, false))
        game.onEvent(UIEvent.SquareClicked(Square.F3, false))
        await { (game.engine.moveHistory.size == 3).takeIf { it } }
        await { board.position.fen.takeIf { it.startsWith("rnbqkbnr/pppp1ppp/8/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R b") } } // sent on reconnection

        board.moveOnBoard("b8", "c6")
        await { (game.engine.moveHistory.size == 4).takeIf { it }?.let { same() } }
        assertEquals(listOf("e2e4", "e7e5", "g1f3", "b8c6"), game.engine.moveHistory.map { it.move })
    }

    /** J23: the History tab reads the games saved on the board, stores each once, uploads them and deletes them on the board. */
    @Test
    fun gamesSavedOnTheBoardAreImportedOnceUploadedAndDeletedThere() {
        board.savedGames += StandInBoard.SavedGame(102, listOf("d2d4", "d7d5", "c2c4"), result = 7)
        board.savedGames += board.savedGames.first() // the board kept one game twice
        board.savedGames += StandInBoard.SavedGame(0x64646464, listOf("c2c4")) // id bytes 100 100 100 100: "100100100100", past an Int
        val main = launch(Robolectric.buildActivity(MainActivity::class.java).setup())
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_history
        idle(300)
        await { board.savedGames.isEmpty().takeIf { it } } // deleted on the board once read and saved
        val uploaded = await { store.importedGames[email]?.takeIf { it.size == 3 } }
        assertEquals(3, uploaded.size)

        val history = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.first()
        val games = ViewModelProvider(history)[BoardGamesViewModel::class.java]
        games.loadAllCompletedGames()
        val stored = await { games.allCompletedGames.value.takeIf { it.size == 3 } }
        assertEquals(setOf(listOf("e2e4", "e7e5", "g1f3", "b8c6"), listOf("d2d4", "d7d5", "c2c4"), listOf("c2c4")), stored.map { g -> g.moves.map { it.move } }.toSet())
    }

    /**
     * J32: the main screen finds newer firmware on the CMS, downloads it and, once accepted, sends it to the board to its
     * end, with progress to the result. Before the firmware is published the CMS has none for the board and none is offered.
     */
    @Test
    fun firmwareFoundOnTheCmsIsDownloadedAndSentToTheBoard() {
        launch(Robolectric.buildActivity(MainActivity::class.java).setup())
        val checked = await { ShadowLog.getLogsForTag("BLEBoard").map { it.msg }.firstOrNull { it.startsWith("Firmware V2 with board info downloaded") } }
        assertEquals("Firmware V2 with board info downloaded failed", checked)
        val offer = app.getString(R.string.message_firmware_update_available, "1.0.0")
        assertEquals(null, ShadowDialog.getShownDialogs().firstOrNull { text(it.findViewById(BleR.id.alertMessage)) == offer })
        controllers.removeAt(controllers.lastIndex).pause().stop().destroy()

        val image = ByteArray(20_000) { (it * 31 + it / 251).toByte() }
        StandIns.cms!!.publish("blitzFirmwareUpdate", image) // the CMS's firmware entry for this board model, with its file
        launch(Robolectric.buildActivity(MainActivity::class.java).setup())
        val prompt = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text(it.findViewById(BleR.id.alertMessage)) == offer } }
        prompt.findViewById<View>(BleR.id.buttonPrimaryAction)!!.performClick()

        // the progress dialog is up, its bar as long as the file (the 170-byte pieces of the image padded to 8 KiB chunks)
        // and moving; the board ends up running the file the CMS served
        val progress = await { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.javaClass.simpleName == "ProgressDialog" } }
        val bar = progress.findViewById<LinearProgressIndicator>(BleR.id.progress_indicator)!!
        assertEquals((24_576 + 169) / 170, bar.max)
        await { bar.progress.takeIf { it > 0 } }
        await { board.firmwareVersion.takeIf { it == "1.0.0" } }
        assertArrayEquals(image, board.firmwareImage.copyOf(image.size))
        // the progress dialog ends with the result
        val done = app.getString(BleR.string.message_firmware_update_success, "1.0.0")
        await { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && text(it.findViewById(BleR.id.alertMessage)) == done } }
    }

    private fun text(view: TextView?) = view?.text?.toString()

    private fun <A : Activity> launch(controller: ActivityController<A>): A {
        controllers += controller
        idle(300)
        return controller.get()
    }

    /** Waits for the app's board connection that [activity] started (BaseActivity.onCreate). */
    private fun connected(activity: BaseActivity) = await { activity.bleBoardRepository.isConnected().takeIf { it } }

    override fun timedOutState() = "; the board has ${board.position.fen}, got ${board.received.takeLast(8).map { f -> f.take(3).map { it.toInt() and 0xFF } }}"
}
