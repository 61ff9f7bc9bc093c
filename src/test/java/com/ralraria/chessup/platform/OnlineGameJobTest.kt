package com.ralraria.chessup.platform

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.globals.Globals
import com.ralraria.chessup.invites.game.GameInviteDialog
import com.ralraria.chessup.invites.game.GameInviteViewModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.platform.game.data.MessageType
import com.ralraria.chessup.platform.game.data.SocketAttributesProvider
import com.ralraria.chessup.platform.game.data.createSocketMessageContent
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.GameStatus
import com.ralraria.chessup.tools.DeviceHost
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * J17: Ann signs in to the app; her friend Bob is a second socket.io client on the game-server stand-in that
 * speaks the app's events. Bob invites, the app's GameInviteDialog accepts, the game opens in NavHostActivity
 * with ChessUpRemoteGameRepository, moves and clocks cross both ways, and Bob's draw offer accepted ends it.
 */
@RunWith(LaunchActivity.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnlineGameJobTest : JobTestBase(step = 50) {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val tag = System.nanoTime().toString()
    private val annAux = "aux-ann$tag"
    private val bob = SocketAttributesProvider("Bob", "Friend", "bob$tag", "bob$tag@mail.example", "u-bob$tag", "aux-bob$tag",
        null, 2, null, null, null, TokenType.EmailPassword.ordinal, null)

    /** What Bob's socket received, as (event, payload). */
    private val inbox = LinkedBlockingQueue<Pair<String, JSONObject>>()
    private var annSocketId: String? = null
    private val bobSocket: Socket = IO.socket(Globals.socketUrl, IO.Options.builder().setAuth(bob.createBaseAttributesMap()).build()).apply {
        fun seen(user: JSONObject) = user.getJSONObject("user").takeIf { it.getJSONObject("participant").optString("auxID") == annAux }
            ?.let { annSocketId = it.getString("userSocketID") }
        on("users") { (it[0] as JSONArray).let { a -> (0 until a.length()).forEach { i -> seen(a.getJSONObject(i)) } } }
        on("userConnected") { seen(it[0] as JSONObject) }
        listOf("gameInviteAccepted", "gameMove", "drawAccepted", "timeSync").forEach { e -> on(e) { inbox.add(e to (it[0] as JSONObject)) } }
    }

    @After
    fun disconnect() {
        bobSocket.disconnect()
    }

    /** Bob sends [type] to Ann's socket as the app's clients do ({recipient, content: {recipient, content}}). */
    private fun bobSends(event: String, type: MessageType, move: String = "", setup: GameSetup? = null,
                         white: Long = 0, black: Long = 0, turn: String? = null) {
        val content = createSocketMessageContent(bob, type, "sid-bob", move = move, gameSetup = setup,
            whiteTimeRemaining = white, blackTimeRemaining = black, timeRemainingMS = white, turn = turn)
        val to = annSocketId!!
        bobSocket.emit(event, JSONObject(mapOf("recipient" to to, "content" to mapOf("recipient" to to, "content" to content))))
    }

    /** The next message Bob gets for [event], its inner content. */
    private fun bobGets(event: String): JSONObject {
        val got = await("Bob gets $event") { inbox.poll()?.takeIf { it.first == event } }
        return got.second.getJSONObject("content").getJSONObject("content")
    }

    private fun signIn() {
        val email = "ann$tag@mail.example"
        val bobAsFriend = mapOf("friend" to mapOf("identity" to bob.auxID, "firstName" to bob.fName, "lastName" to bob.lName,
            "screenName" to bob.screenName, "email" to bob.email, "userID" to bob.userID, "auxID" to bob.auxID,
            "authType" to bob.authType!!.toDouble(), "skillLevel" to 2.0, "blocked" to false, "accountSid" to "",
            "conversationSid" to "", "sid" to ""))
        addAccount(email, "Ann", "Player", auxID = annAux, extra = mapOf("friends" to mutableListOf(bobAsFriend)))
        signIn(email)
    }

    @Test
    fun friendsInviteIsAcceptedAndTheGameCrossesUntilADraw() {
        signIn()
        val main = launch(MainActivity::class.java)
        val repo = singleton<ChessUpRepository>("provideChessUpRepositoryProvider")
        bobSocket.connect()
        await("both online") { (repo.isUserOnline(bob.auxID) && annSocketId != null).takeIf { it } }
        assertTrue(repo.isFriend(bob.auxID))

        // Bob invites Ann to a 5+5 game with white; the dialog shows on the main screen and she accepts
        bobSends("gameInvite", MessageType.GameInvite, setup = GameSetup(AssistanceLevel.TWO, HintLimit.THREE, Side.WHITE,
            TimeVariant.TV5_5, OpponentType.ChessUp, AssistanceLevel.TWO, hostAssistance = AssistanceLevel.TWO,
            difficultyLevel = EloLevelType.Default, takeBacks = null))
        await("invite dialog") { main.supportFragmentManager.findFragmentByTag("GameInviteDialog") as? GameInviteDialog }
        val invite = ViewModelProvider(main)[GameInviteViewModel::class.java]
        assertEquals("${bob.screenName}(white) invites you to a game", invite.title)
        invite.accept()
        bobGets("gameInviteAccepted")

        // the app opens the game
        val next = await("game started") { shadowOf(main).nextStartedActivity }
        DeviceHost.sounds()
        val gameController = Robolectric.buildActivity(NavHostActivity::class.java, next).create().start().resume()
        val game = gameController.get()
        val board = ViewModelProvider(game)[BoardViewModel::class.java]
        await("remote game") { (board.remoteGameRepository as? ChessUpRemoteGameRepository)?.takeIf { !board.uiState.loading } }
        assertEquals(Side.BLACK, board.uiState.devicePlayer.side)

        // Bob's move and clock reach the board
        bobSends("gameMove", MessageType.Move, move = "e2e4", white = 295_000, black = 300_000)
        await("e2e4 on the board") { board.engine.moveHistory.takeIf { it.size == 1 } }
        await("white clock") { board.gameTimeManager.getTimeRemaining(Side.WHITE).takeIf { it == 295_000L } }

        // Ann's reply reaches Bob with her clock
        board.onEvent(UIEvent.SquareClicked(Square.E7, false))
        board.onEvent(UIEvent.SquareClicked(Square.E5, false))
        val reply = bobGets("gameMove")
        assertEquals("e7e5", reply.getString("move"))
        assertTrue(reply.getString("blackTimeRemaining").toDouble() in 250.0..305.0)

        // Bob's clock sync sets Ann's clock
        bobSends("timeSync", MessageType.TimeSync, white = 280_000, black = 270_000, turn = "white")
        await("synced") { board.gameTimeManager.getTimeRemaining(Side.BLACK).takeIf { it in 260_000L..270_000L } }

        // Bob offers a draw; the board asks Ann, she accepts; both games end drawn
        val effects = CopyOnWriteArrayList<BoardViewModel.Effect>()
        val collecting = CoroutineScope(Dispatchers.IO).launch { board.effect.collect { effects.add(it) } }
        bobSends("drawOffer", MessageType.Draw)
        await("draw offer") { effects.filterIsInstance<BoardViewModel.Effect.DrawOffer>().firstOrNull() }
        collecting.cancel()
        board.onEvent(UIEvent.AcceptDrawOffer)
        bobGets("drawAccepted")
        assertEquals(GameStatus.GameEnded(null, GameEndResultType.DRAW), await("ended") { board.uiState.gameStatus as? GameStatus.GameEnded })

        // Ann leaves the ended game (back: the end-game dialog's way out), which ends its setup
        // frames only as the clock goes on (the pulsing border of the player to move kept visible()'s idle busy forever)
        ShadowChoreographer.setPaused(true)
        gameController.visible()
        idle(500)
        game.onBackPressedDispatcher.onBackPressed()
        await("left the game") { game.isFinishing.takeIf { it } }
        assertEquals(null, singleton<GameSetupRepository>("provideGameSetupRepositoryProvider").gameSetup) // else every later invite is refused
        gameController.pause().stop().destroy()
    }

    private fun <A : FragmentActivity> launch(type: Class<A>): A = Robolectric.buildActivity(type).setup().get().also { idle(300) }

    /** A singleton of the app's component, by its provider field. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> singleton(field: String): T {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }
}
