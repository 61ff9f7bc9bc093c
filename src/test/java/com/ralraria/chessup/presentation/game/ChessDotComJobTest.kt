package com.ralraria.chessup.presentation.game

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Base64
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.presentation.board.ChessDotComViewModel
import com.ralraria.chessup.tools.ChessDotComPage
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.BaseActivity
import com.ralraria.chessup.ui.main.MainActivity
import com.zenlavia.chessup.ble.standin.StandInBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.StandIns

/** J19 (chess.com) with the app as started from the manifest: a signed-in user, the Play tab, the stand-in board; the page is chess.com's. */
@RunWith(LaunchActivity.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChessDotComJobTest : JobTestBase(step = 50, pause = 20) {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val board = StandInBoard()
    private val email = "cdc${System.nanoTime()}@mail.example"
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(app)
        addAccount(email, "Cee", "Dee", "cdc")
        controllers += signIn(email)
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { c -> runCatching { if (c.get().isFinishing) c.destroy() else c.pause().stop().destroy() } }
        idle(300)
        board.uninstall()
    }

    /** Play tab -> Chess.com card: the page gets the app's script; its moves reach the board and the board's reach the page. */
    @Test
    fun theChessDotComCardMirrorsThePageGameOnTheBoard() {
        val main = launch(Intent(app, MainActivity::class.java))
        await { (main as BaseActivity).bleBoardRepository.takeIf { it.isConnected() } }
        click(main, "Chess.com")
        val nav = launch(started(main, NavHostActivity::class.java))
        val page = webView(nav)
        assertEquals("https://www.chess.com/", shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.onPageFinished(page, "https://www.chess.com/")
        val script = Base64.encodeToString(app.resources.openRawResource(R.raw.universal).readBytes(), Base64.NO_WRAP)
        await { shadowOf(page).lastEvaluatedJavascript?.takeIf { script in it } }

        // the page's script reports the game and the opponent's move through the app's interface
        val js = shadowOf(page).getJavascriptInterface("AndroidMobile") as WebAppInterface
        val vm = ViewModelProvider(nav)[ChessDotComViewModel::class.java]
        await { vm.bleBoardRepository.takeIf { it.isConnected() } }
        js.getGameInfo(ChessDotComPage.gameInfo("b"))
        await { board.received.firstOrNull { it[0] == 0xB9.toByte() } }   // the game settings reached the board
        js.moveInfo(ChessDotComPage.moveInfo("e2e4", white = true))
        await { board.position.fen.takeIf { it.startsWith("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b") } }

        // the player's move on the board goes to the page
        board.moveOnBoard("e7", "e5")
        await { shadowOf(page).lastEvaluatedJavascript?.takeIf { it == "makeMove('e7','e5');" } }
        assertEquals(listOf("e2e4", "e7e5"), vm.engine.moveHistory.map { it.move })

        // the page reports the end (white won): the game goes to the player's history
        js.gameEnd(ChessDotComPage.gameEnd("1-0", ply = 2))
        await { StandIns.backend!!.store.completedGames[email]?.takeIf { it.size == 1 } }
    }

    /** The board asks for chess.com credentials: the app opens the sign-in page, and the session it ends with goes to the board. */
    @Test
    fun theBoardAskingForCredentialsGetsTheSignedInSession() {
        val main = launch(Intent(app, MainActivity::class.java))
        await { (main as BaseActivity).bleBoardRepository.takeIf { it.isConnected() } }
        board.askForChessDotComCredentials()
        val nav = launch(started(main, NavHostActivity::class.java))
        val page = webView(nav)
        assertEquals("https://www.chess.com/login_and_go?returnUrl=https://www.chess.com/", shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        await { shadowOf(page).lastEvaluatedJavascript?.takeIf { it == "clickCheckbox();" } }   // after R.raw.remember

        // the user signs in on the page, which goes on to /home with the session cookies
        ChessDotComPage.signIn(page)
        val session = await { board.credentials }
        assertEquals("""{"auth":{"session":{"sessionid":"abc"},"remember":{"rememberMe": "def"}}}""", "{$session}")
    }

    private fun webView(activity: Activity): WebView = await { views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull() }

    private fun launch(intent: Intent): ComponentActivity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get().also { idle(300) } as ComponentActivity
    }

    /** Clicks the Compose node whose (merged) text holds [text], as a tap does. */
    private fun click(activity: Activity, text: String) {
        val node = composeNodes(activity.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(100)
    }
}
