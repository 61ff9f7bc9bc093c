package com.ralraria.chessup.lichess

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.lichess.data.LICHESS_BASE_URL
import com.ralraria.chessup.lichess.data.LichessApi
import com.ralraria.chessup.lichess.data.LichessInterceptor
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.ralraria.chessup.lichess.model.Status
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
import com.ralraria.chessup.lichess.streams.BoardStream
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import com.ralraria.chessup.serialization.MoshiModule
import com.rendaza.chessup.network.ResultCallAdapterFactory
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
import okhttp3.OkHttpClient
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
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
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
        // As the Lichess client is built for the app (token interceptor, Moshi, Result adapter)
        val client = OkHttpClient.Builder().addInterceptor(LichessInterceptor(helper)).build()
        api = Retrofit.Builder().baseUrl(LICHESS_BASE_URL).client(client).addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory()).build().create(LichessApi::class.java)
    }

    @After
    fun tearDown() {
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
        helper.saveLichessToken(standIn.token())
        val game = onMain { repository().getChallenge("random", "white", TimeVariant.TV15_10, false, scope) }!!
        // rated 1500 with the default range -200..+200: Bob (1500), not Carol (1900)
        assertEquals("white", game.color)
        assertEquals("bob", game.opponent?.id)

        val states = mutableListOf<GameStateResponseEntity>()
        val board = BoardStream(helper.getLichessToken()!!, game.id!!)
        scope.launch { board.gameStateSharedFlow.collect { states += it } }
        board.start(scope)
        waitUntil { board.isStreamActive() }
        onMain { api.sendMove(game.id!!, "e2e4") }
        waitUntil { states.any { it.moves?.split(" ")?.size == 2 } }
        val reply = states.last().getMove()!!
        assertEquals(listOf("e2e4", reply), standIn.games.getValue(game.id!!).moves)

        assertTrue(onMain { api.resignGame(game.id!!) }.isSuccess)
        waitUntil { states.last().status == Status.RESIGN }
        assertEquals("black", states.last().winner)
        board.closeStream()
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    private fun <T> onMain(timeoutMs: Long = 30_000, block: suspend () -> T): T {
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        waitUntil(timeoutMs) { result != null }
        return result!!.getOrThrow()
    }
}
