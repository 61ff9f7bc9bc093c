package com.ralraria.chessup.lichess

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.bhlangonijr.chesslib.Side
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.lichess.data.LichessApi
import com.ralraria.chessup.lichess.di.LichessModule
import com.ralraria.chessup.lichess.data.LichessInterceptor
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.ralraria.chessup.lichess.model.LiChessGameStatus
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import com.ralraria.chessup.serialization.MoshiModule
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standin.StandIns
import standin.lichess.LichessStandIn

/** Lichess (J18, J30's rating range) against the Lichess stand-in: sign-in, seek, challenges both ways, a game. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the JDK's TLS talks to the stand-in's HTTPS sign-in pages
class LichessTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val prefs = context.getSharedPreferences("lichess", Context.MODE_PRIVATE)
    private val moshi = MoshiModule().provideMoshi()
    private lateinit var standIn: LichessStandIn
    private lateinit var helper: LichessAuthenticationHelper
    private lateinit var api: LichessApi
    private val repositories = mutableListOf<LichessRepository>()
    private val remotes = mutableListOf<LichessRemoteGameRepository>()
    private val releaseLog = object : ReleaseLoggingRepository {
        override fun addLoggingLine(message: String, type: Int) = Unit
        override suspend fun getReleaseLoggingLines() = null
        override suspend fun clearReleaseLoggingLines() = Unit
    }

    @Before
    fun setUp() {
        StandIns.start()
        standIn = StandIns.lichess!!
        prefs.edit().clear().commit()
        val defaults = ChessUpDefaults().apply {
            StandIns.cms!!.fields("chessUpDefaults")!!.let { liChessAuthUrl = it["liChessAuthUrl"] as String; liChessTokenUrl = it["liChessTokenUrl"] as String }
        }
        // Only the CMS defaults are asked for here; the CMS repository itself is not in the build yet.
        val contentful = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentfulRepository::class.java)) { _, method, _ ->
            if (method.name == "getChessUpDefaults") defaults else throw UnsupportedOperationException(method.name)
        } as ContentfulRepository
        val analytics = object : AnalyticsManager {
            override fun logEvent(name: String, parametersBuilder: ParametersBuilder.() -> Unit, eventTimestamp: String) = Unit
        }
        helper = LichessAuthenticationHelper(prefs, analytics, context, contentful)
        api = LichessModule.provideLichessClient(context, LichessInterceptor(helper), moshi)
    }

    @After
    fun tearDown() {
        remotes.forEach { it.endGame() }
        // Old repositories must not keep listening for the account's events.
        repositories.forEach { it.pollingForState = false }
        Thread.sleep(600)
        repositories.forEach { it.eventStreamCollectJob?.cancel(); it.eventStream?.closeStream() }
        scope.cancel()
    }

    private fun repository() = LichessRepository(api, helper, prefs, moshi).also { repositories += it }

    @Test
    fun signInStoresTheTokenAndShowsTheUserName() {
        val model = LichessLoginViewModel(helper, repository())
        val effects = mutableListOf<LichessLoginViewModel.Effect>()
        scope.launch { model.effect.collect { effects += it } }
        onMain { model.authorizeLichess() }
        waitUntil { effects.isNotEmpty() }
        val request = (effects.single() as LichessLoginViewModel.Effect.LaunchAuthorization).request
        model.handleLichessAuthenticationResponse(browse(request), null)
        waitUntil { model.lichessConnectionState.value.username.isNotEmpty() }

        assertEquals("ChessUpFan", model.lichessConnectionState.value.username)
        assertEquals(LichessLoginViewModel.Effect.ShowLoginSuccess("ChessUpFan"), effects.last())
        assertTrue(helper.getLichessToken()!!.startsWith("lio_"))
        assertTrue(helper.isAuthorized())
        helper.logoutLichess()
        assertFalse(helper.isAuthorized())
    }

    @Test
    fun aSeekFindsAGameWhoseMovesCrossBothWaysUntilAResignation() {
        val remote = seekAGame()
        val game = remote.lichessRepository.game!!
        // rated 1500 with the default range -200..+200: Bob (1500), not Carol (1900)
        assertEquals("white", game.color)
        assertEquals("bob", game.opponent?.id)
        val incoming = mutableListOf<String>()
        val states = mutableListOf<GameStateResponseEntity>()
        val ownClock = mutableListOf<Long>()
        val opponentClock = mutableListOf<Long>()
        scope.launch { remote.incomingMove.collect { incoming += it } }
        scope.launch { remote.boardStream!!.gameStateSharedFlow.collect { states += it } }
        scope.launch { remote.deviceTimeRemaining.collect { ownClock += it } }
        scope.launch { remote.opponentTimeRemaining.collect { opponentClock += it } }
        val played = standIn.games.getValue(game.id!!)

        onMain { remote.sendMove("e2e4", played.chess.fen, null, null, null) }
        waitUntil { incoming.size == 1 }
        onMain { remote.sendMove(played.reply(), played.chess.fen, null, null, null) }
        waitUntil { incoming.size == 2 && opponentClock.size == 4 }
        assertEquals(listOf("e2e4", incoming[0], played.moves[2], incoming[1]), played.moves)
        // the clocks follow the colours, whoever's turn it is
        assertEquals(states.map { it.whiteTime }, ownClock)
        assertEquals(states.map { it.blackTime }, opponentClock)
        assertTrue(ownClock.last() != opponentClock.last())

        onMain { remote.resignGame() }
        waitUntil { played.over }
        val export = onMain { remote.importGame() }!!
        assertEquals(LiChessGameStatus.Resign, export.status)
        assertEquals("black", export.winner)
    }

    @Test
    fun anOpponentWhoLeftLetsTheGameBeClaimed() {
        val remote = seekAGame()
        val gone = mutableListOf<Int>()
        scope.launch { remote.opponentGone.collect { gone += it } }
        idle()
        standIn.leave(remote.lichessRepository.game!!.id!!)
        waitUntil { gone.isNotEmpty() }
        assertTrue(onMain { remote.claimVictory() })
        val export = onMain { remote.importGame() }!!
        assertEquals(LiChessGameStatus.Timeout, export.status)
        assertEquals("white", export.winner)
    }

    @Test
    fun aDrawOfferIsAnsweredInTheGameChat() {
        val remote = seekAGame()
        assertTrue(onMain { remote.offerDraw() })
        assertEquals(LiChessGameStatus.Draw, onMain { remote.importGame() }!!.status)
    }

    @Test
    fun theRatingRangeChoosesTheOpponent() {
        helper.saveLichessToken(standIn.token())
        val repository = repository()
        repository.saveUserLowerDeviationRange(300)
        repository.saveUserUpperDeviationRange(500)
        val game = onMain { repository.getChallenge("random", "black", TimeVariant.TV15_10, false, scope) }!!
        assertEquals("carol", game.opponent?.id)
        assertEquals("black", game.color)
    }

    @Test
    fun anIncomingChallengeIsAcceptedAndStartsAGame() {
        signIn()
        val repository = repository()   // signed in: it opens the event stream itself
        val invites = mutableListOf<Invite>()
        scope.launch { repository.gameInvite.collect { invites += it } }
        val id = standIn.challenge(from = "bob", limit = 300, increment = 5, color = "white")
        waitUntil { invites.isNotEmpty() }
        val invite = invites.single()
        assertEquals(Invite("Bob", id, null, Platform.LiChess, invite.game), invite)
        assertEquals(TimeVariant.TV5_5, invite.game!!.timeVariant)

        val game = onMain { repository.acceptChallenge(id) }!!
        assertEquals("bob", game.opponent?.id)
        assertEquals("black", game.color)
        assertEquals(game, repository.game)
        assertEquals("accepted", standIn.challengeStatus(id))
    }

    @Test
    fun cancelCancelsAnOutgoingChallenge() {
        signIn()
        val repository = repository()
        var result: Result<Any?>? = null
        scope.launch { result = runCatching { repository.getChallenge("carol", "white", TimeVariant.TV15_10, false, scope) } }
        waitUntil { repository.outgoingChallengeId != null }
        val id = repository.outgoingChallengeId!!

        assertTrue(onMain { repository.cancelChallenge() })
        waitUntil { result != null }
        assertNull(result!!.getOrThrow())
        assertEquals("canceled", standIn.challengeStatus(id))
    }

    @Test
    fun aDeclinedChallengeStartsNoGame() {
        signIn()
        assertNull(onMain { repository().getChallenge("dave", "white", TimeVariant.TV15_10, false, scope) })
    }

    /** A seek as white (signed in with a personal token) that Bob takes; the game is started for the board. */
    private fun seekAGame(): LichessRemoteGameRepository {
        helper.saveLichessToken(standIn.token())
        val repository = repository()
        onMain { repository.getChallenge("random", "white", TimeVariant.TV15_10, false, scope) }!!
        val setup = GameSetup(AssistanceLevel.ZERO, HintLimit.INFINITY, Side.WHITE, TimeVariant.TV15_10, OpponentType.LiChess,
            null, difficultyLevel = EloLevelType.Default, takeBacks = null)
        val remote = LichessRemoteGameRepository(api, repository, releaseLog).also { remotes += it }
        assertTrue(onMain { remote.startGame(setup) })
        waitUntil { remote.boardStream!!.isStreamActive() }
        return remote
    }

    /** Signs in through AppAuth as the app does, with the stand-in's authorize page standing for the browser. */
    private fun signIn() {
        val request = onMain { helper.buildAuthorizationRequest() }!!
        assertTrue(onMain { helper.handleLichessAuthenticationResponse(browse(request), null).first() })
        assertNotNull(helper.getLichessToken())
    }

    private fun browse(request: AuthorizationRequest): AuthorizationResponse {
        val page = URL(request.toUri().toString()).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        return AuthorizationResponse.Builder(request).fromUri(Uri.parse(page.getHeaderField("Location"))).build()
    }

    private fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(2)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun <T> onMain(timeoutMs: Long = 30_000, block: suspend () -> T): T {
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        waitUntil(timeoutMs) { result != null }
        return result!!.getOrThrow()
    }
}
