package com.ralraria.chessup.lichess

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.gamesetup.GameSetupViewModel
import com.ralraria.chessup.gamesetup.model.Side
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.game.GameViewModel
import com.ralraria.chessup.tools.DeviceHost
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.tools.installBrowser
import com.ralraria.chessup.tools.pageRedirect
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.BaseActivity
import com.zenlavia.chessup.ble.standin.StandInBoard
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.ui.general_settings.GeneralSettingsActivity
import com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowDialog
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import standin.StandIns

/** J18 (Lichess) with the app as started from the manifest: a signed-in user, the Play tab's Lichess card, the stand-in board. */
@RunWith(LaunchActivity.Runner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the JDK's TLS talks to the Lichess stand-in's HTTPS sign-in pages
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DeviceHost.Online::class])   // the device is online
class LichessTest : JobTestBase(step = 50, pause = 20) {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val board = StandInBoard()
    private val lichess = StandIns.lichess!!
    private val email = "fan${System.nanoTime()}@mail.example"
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val earlierGames = synchronized(lichess) { lichess.games.keys.toSet() }

    @Before
    fun signIn() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        board.install(app)
        DeviceHost.sounds()   // the game's move sounds
        addAccount(email, "Fan", "Club")
        controllers += signIn(email)
    }

    @After
    fun tearDown() {
        // the app of the next test must be the only one listening to the account's events
        repository().apply { pollingForState = false; eventStreamCollectJob?.cancel(); eventStream?.closeStream() }
        controllers.reversed().forEach { c -> runCatching { if (c.get().isFinishing) c.destroy() else c.pause().stop().destroy() } }
        idle(300)
        board.uninstall()
    }

    /** Play tab -> Lichess card: sign in through the browser, the card shows the account; a seek; moves both ways; resign. */
    @Test
    fun signInOnThePlayTabThenASeekIsPlayedOverTheBoardUntilResigned() {
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        assertEquals(app.getString(R.string.lichess_login_success, "ChessUpFan"), ShadowToast.getTextOfLatestToast())

        // signed in, with the board connected, the card starts a Lichess game: the setup, a random opponent (a seek), white, 15+10
        await { (main as BaseActivity).bleBoardRepository.takeIf { it.isConnected() } }
        val nav = setUpGame(main, "random", Side.WHITE)
        val game = newGame()
        assertEquals(listOf("chessupfan", "bob"), listOf(game.white.id, game.black.id))   // the default range -200..+200 around 1500
        val vm = game(nav)

        board.moveOnBoard("e2", "e4")
        await { game.moves.takeIf { it.size == 2 } }
        val reply = game.moves[1]
        await { vm.engine.moveHistory.takeIf { it.size == 2 } }
        assertEquals(listOf("e2e4", reply), vm.engine.moveHistory.map { it.move })
        await { board.position.fen.takeIf { it == vm.engine.fen } }

        // the end-game dialog's Resign: both view models are told
        vm<GameViewModel>(nav).onEvent(GameViewModel.Event.ResignGameClicked)
        vm.onEvent(UIEvent.ResignGame)
        await { game.takeIf { it.over } }
        assertEquals(listOf("resign", "black"), listOf(game.status, game.winner))
    }

    /** The setup, shown as the card opens it, lists the followed players online (not Dave); Bob, tapped there, takes the challenge, played over the board. */
    @Test
    fun theSetupListsTheFollowedPlayersOnlineAndAChallengeToOneIsPlayed() {
        DeviceHost.frames()   // the shown setup is laid out frame by frame as the opponents come
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        await { (main as BaseActivity).bleBoardRepository.takeIf { it.isConnected() } }
        click(main, app.getString(R.string.online_lichess))
        val nav = Robolectric.buildActivity(NavHostActivity::class.java, started(main, NavHostActivity::class.java)).setup().also { controllers += it }.get()
        val shown = await { texts(nav).takeIf { "Carol" in it } }
        assertEquals(listOf("Random", "Bob", "Carol"), shown.subList(shown.indexOf(app.getString(R.string.select_opponent)) + 1, shown.indexOf(app.getString(R.string.your_color))))

        // a player's avatar, above his name, takes the tap
        val name = composeNodes(nav.window.decorView).first { "Bob" in texts(it) }.boundsInWindow
        click(composeNodes(nav.window.decorView).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.boundsInWindow.let { it.center.x in name.left..name.right && it.bottom <= name.top } })
        click(nav, app.getString(R.string.white))
        click(nav, app.getString(R.string.start_game))
        val game = newGame()
        assertEquals(listOf("chessupfan", "bob"), listOf(game.white.id, game.black.id))
        val vm = game(nav)
        board.moveOnBoard("e2", "e4")
        await { game.moves.takeIf { it.size == 2 } }
        await { board.position.fen.takeIf { it == vm.engine.fen } }
        vm<GameViewModel>(nav).onEvent(GameViewModel.Event.ResignGameClicked)
        vm.onEvent(UIEvent.ResignGame)
        await { game.takeIf { it.over } }
    }

    /** J30's rating range, set in general settings, decides whom a seek pairs the player with. */
    @Test
    fun theRatingRangeFromGeneralSettingsChoosesTheOpponent() {
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        vm<GeneralSettingsViewModel>(launch(GeneralSettingsActivity::class.java)).apply {
            selectedLowerRange = 300
            selectedUpperRange = 500
            updateLichessRatingRange()
        }
        setUpGame(main, "random", Side.BLACK)
        val game = newGame()
        assertEquals(listOf("carol", "chessupfan"), listOf(game.white.id, game.black.id))   // 1900: within 1500+300..1500+500; Bob (1500) is not
    }

    /** Challenges from Lichess players show up in the invite dialog on any screen: Reject declines one, Accept opens the game. */
    @Test
    fun incomingChallengesAreAnsweredInTheInviteDialog() {
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        await { repository().eventStream?.takeIf { it.isStreamActive() } }
        val declined = lichess.challenge(from = "carol")
        clickInDialog(app.getString(R.string.reject))
        await { lichess.challengeStatus(declined).takeIf { it == "declined" } }

        val accepted = lichess.challenge(from = "bob", limit = 300, increment = 5, color = "white")
        idle(300)
        clickInDialog(app.getString(R.string.accept))
        val nav = launch(started(main, NavHostActivity::class.java))
        assertEquals("accepted", lichess.challengeStatus(accepted))
        val vm = game(nav)
        assertEquals(listOf(com.github.bhlangonijr.chesslib.Side.BLACK, TimeVariant.TV5_5), listOf(vm.gameSetup.deviceSide, vm.gameSetup.selectedTimeVariant))
    }

    /** A followed player who leaves the challenge unanswered: Cancel in the setup withdraws it and no game starts. */
    @Test
    fun anUnansweredChallengeIsCancelledFromTheSetup() {
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        val nav = setUpGame(main, "carol", Side.WHITE)
        val id = await { repository().outgoingChallengeId }
        val setup = vm<GameSetupViewModel>(nav)
        val effects = mutableListOf<GameSetupViewModel.Effect>()
        CoroutineScope(Dispatchers.Main).launch { setup.effect.collect { effects += it } }
        setup.onCancelLichessChallenge()
        await { lichess.challengeStatus(id).takeIf { it == "canceled" } }
        await { effects.firstOrNull { it == GameSetupViewModel.Effect.OpponentDeclinedChallenge } }   // the screen's "declined" note
        assertEquals(earlierGames, synchronized(lichess) { lichess.games.keys.toSet() })
    }

    /** A draw offered from the end-game dialog in a Lichess game: the opponent's answer comes back through the game. */
    @Test
    fun aDrawOfferEndsTheGameWhenTheOpponentAgrees() {
        val main = launch(MainActivity::class.java)
        signInToLichess(main)
        val nav = setUpGame(main, "random", Side.WHITE)
        val game = newGame()
        game(nav)
        val effects = mutableListOf<GameViewModel.Effect>()
        val model = vm<GameViewModel>(nav)
        CoroutineScope(Dispatchers.Main).launch { model.effect.collect { effects += it } }
        model.onEvent(GameViewModel.Event.OfferDrawClicked)
        await { effects.firstOrNull { it == GameViewModel.Effect.ShowDrawAccepted } }
        assertEquals("draw", game.status)
    }

    /** The Lichess card (not signed in) opens the sign-in: AppAuth, the browser, the result back to the Play tab; the card shows the account. */
    private fun signInToLichess(main: Activity) {
        installBrowser(app)
        click(main, app.getString(R.string.online_lichess))
        val auth = await { generateSequence { shadowOf(main).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name } }
        val (code, data) = browseAndReturn(auth.intent)
        shadowOf(main).receiveResult(auth.intent, code, data)
        await { texts(main).takeIf { "ChessUpFan" in it } }
    }

    /** The app's LichessRepository (a singleton of its component). */
    private fun repository(): LichessRepository {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        return (component.javaClass.getDeclaredField("lichessRepositoryProvider").apply { isAccessible = true }.get(component) as Provider<LichessRepository>).get()
    }

    /** The Play tab's Lichess card (signed in) opens the setup; the opponent by id, the side, 15+10, Start. */
    private fun setUpGame(main: Activity, opponent: String, side: Side): NavHostActivity {
        await { texts(main).takeIf { "ChessUpFan" in it } }
        click(main, app.getString(R.string.online_lichess))
        val nav = launch(started(main, NavHostActivity::class.java))
        vm<GameSetupViewModel>(nav).apply {
            onOpponentTypeSelected(OpponentType.LiChess, false)
            val index = await { uiState.value.remoteOpponents.indexOfFirst { it.id == opponent }.takeIf { it >= 0 } }
            onRemoteOpponentSelected(index)
            onSideSelected(side)
            onTimeVariantSelected(TimeVariant.TV15_10)
            onStartGame()
        }
        return nav
    }

    /** The stand-in's game started in this test. */
    private fun newGame() = await { synchronized(lichess) { lichess.games.entries.firstOrNull { it.key !in earlierGames }?.value } }

    /** The game screen's BoardViewModel once the setup has handed over the game (as GameScreen gets it), its Lichess game started. */
    private fun game(nav: NavHostActivity): BoardViewModel =
        await { runCatching { vm<BoardViewModel>(nav) }.getOrNull()?.takeIf { it.remoteGameRepository != null } }

    /**
     * AppAuth's activity sends the browser to the authorize page; the stand-in's page redirects back to the app
     * (RedirectUriReceiverActivity), and AppAuth's activity finishes with the result the Lichess panel gets.
     */
    private fun browseAndReturn(authIntent: Intent): Pair<Int, Intent?> {
        val manager = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authIntent).setup()
        val back = pageRedirect(await { shadowOf(manager.get()).nextStartedActivity }.data.toString())
        manager.pause()
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(back))).create().get()
        manager.newIntent(shadowOf(receiver).nextStartedActivity).resume()
        return shadowOf(manager.get()).resultCode to shadowOf(manager.get()).resultIntent
    }

    private inline fun <reified T : ViewModel> vm(activity: ComponentActivity): T = ViewModelProvider(activity)[T::class.java]

    private fun <A : Activity> launch(type: Class<A>): A = Robolectric.buildActivity(type).setup().also { controllers += it }.get().also { idle(300) }

    /**
     * NavHostActivity as started, not made visible: composing GameScreen's player clocks never settles under the paused
     * looper, so its screens' view models are driven through the activity's Hilt factory, as the screens do.
     */
    private fun launch(intent: Intent): NavHostActivity =
        Robolectric.buildActivity(NavHostActivity::class.java, intent).create().start().resume().also { controllers += it }.get().also { idle(300) }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    private fun texts(activity: Activity) = composeNodes(activity.window.decorView).flatMap { texts(it) }

    /** Clicks the Compose node whose (merged) text holds [text], as a tap does. */
    private fun click(activity: Activity, text: String) = click(composeNodes(activity.window.decorView).first { clickable(it, text) })

    /** Clicks [text] in the shown dialog that has it (once one has). */
    private fun clickInDialog(text: String) = click(await {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
            .flatMap { composeNodes(it) }.firstOrNull { clickable(it, text) }
    })

    private fun clickable(n: SemanticsNode, text: String) = text in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(100)
    }
}
