/*
 * Repository-level tests that pair two users, each with a ChessUpRepository and an activity
 * repository built through the app's own modules against the StandIns backend. players() registers
 * two users under a shared random tag and waits until each repository reports the other online.
 * Calls go through does, which sets AppSession to the acting player and runs on an IO coroutine,
 * while waitFor turns the main looper so main-thread coroutines make progress. listen starts
 * collecting an event flow before the action that triggers it. The tests cover a game ending on
 * time, blocking, and the friend-request activity feed.
 */
package com.ralraria.chessup.platform.game.repository

import android.app.Application
import android.os.Looper
import com.github.bhlangonijr.chesslib.Side
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.database.model.RRelationshipDetail
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule
import com.ralraria.chessup.serialization.MoshiModule
import com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel
import com.rendaza.chessup.network.RetrofitModule
import com.ralraria.game.remote.IncomingRemoteGameEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandIns
import standin.list
import standin.obj
import standin.str
import java.util.Locale
import java.util.UUID

/**
 * Two users, each with a ChessUpRepository built as the app's modules build it, against the backend and game
 * server stand-ins. AppSession holds one signed-in user, so it is switched to the acting user around each call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessUpRepositoryTest {
    /**
     * The companion is initialized with the class, so the backend is running before the first
     * Player reads StandIns.backend.
     */
    companion object {
        init { StandIns.start() }
    }

    /** Room's DAO for the activity rows, kept in memory (the generated UserDao_Impl needs the whole database). */
    private class ActivityDao : UserDao {
        val rows = MutableStateFlow(emptyList<RActivity>())
        /**
         * Insert replaces by id: inserting a row with an existing id leaves one row, now placed at
         * the end.
         */
        override suspend fun insert(activity: RActivity) { rows.value = rows.value.filter { it.id != activity.id } + activity }
        /**
         * Because rows is a StateFlow, every write re-emits the list, newest timestamp first.
         */
        override fun getActivities(): Flow<List<RActivity>> = rows.map { list -> list.sortedByDescending { it.timestamp } }
        override suspend fun deleteActivity(id: String) { rows.value = rows.value.filter { it.id != id } }
        override suspend fun getActivitiesCount() = rows.value.size
        /**
         * Sorts oldest first and drops count rows; with timestamps 1, 2, 3 and count 2 only 3
         * remains, and a count above the size leaves the list empty.
         */
        override suspend fun deleteOldestActivities(count: Int) { rows.value = rows.value.sortedBy { it.timestamp }.drop(count) }
        override suspend fun insert(user: RUserEntity) = TODO()
        override suspend fun getUser(): RUserEntity = TODO()
        override suspend fun update(user: RUserEntity) = TODO()
        override suspend fun deleteUser() = TODO()
        override suspend fun insert(friend: RRelationshipDetail) = TODO()
        override suspend fun deleteFriends() = TODO()
        override suspend fun getFriendRelations(): List<RRelationshipDetail> = TODO()
    }

    private inner class Player(val name: String) {
        val aux = "aux-" + UUID.randomUUID()
        val email = "$name@mail.example".lowercase()
        /**
         * The aux ID here matches the one written to the backend store, so the session and the
         * server record name the same user.
         */
        val session = UserEntity(ProfileEntity(name, "Tester", name, email, "uid-$name", aux, "", null, null, true, 2, null, null, null, 4, "0", null))
        val dao = ActivityDao()
        val activities = ChessUpActivityRepository(dao)
        val repo: ChessUpRepository

        init {
            // The user must exist in the store before the repository connects, otherwise the other
            // side never sees this player online.
            StandIns.backend!!.store.users[email] = mutableMapOf("_id" to aux,
                "user" to mutableMapOf<String, Any?>("firstName" to name, "lastName" to "Tester", "email" to email, "auxID" to aux))
            // The session is set while the modules build the repository, so anything reading
            // AppSession during construction sees this player.
            AppSession.user = session
            val moshi = MoshiModule().provideMoshi()
            val context = RuntimeEnvironment.getApplication()
            val network = RetrofitModule()
            // Built in the same order as the app's network module: interceptor, then client, then
            // Retrofit.
            val retrofit = network.provideRetrofit(network.provideOkHttpClient(network.provideChessUpInterceptor(context), context))
            val module = ChessUpPlatformModule()
            repo = module.provideChessUpRepository(moshi, module.provideChessUpApi(retrofit, moshi), activities)
        }

        /**
         * The session is not restored afterwards; the next act or assignment must set it for
         * whoever acts next.
         */
        suspend fun <T> act(block: suspend ChessUpRepository.() -> T): T {
            AppSession.user = session
            return repo.block()
        }

        /**
         * Reads a list from this player's record in the backend store, such as blockedUsers after
         * a block.
         */
        fun backendList(key: String) = StandIns.backend!!.store.users[email].obj("user").list(key)
    }

    private fun players(): Pair<Player, Player> {
        val tag = UUID.randomUUID().toString().take(6)
        val ann = Player("Ann$tag")
        val bob = Player("Bob$tag")
        // Presence in both directions is required, since each test sends between the two users at
        // once.
        waitFor { ann.repo.isUserOnline(bob.aux) && bob.repo.isUserOnline(ann.aux) }
        return ann to bob
    }

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is five minutes; past it, the assertion fails with "in time".
        val deadline = System.currentTimeMillis() + 300_000
        while (!condition()) {
            assertTrue("in time", System.currentTimeMillis() < deadline)
            // Idling the main looper on each pass lets main-thread coroutines run while the test
            // thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * An IO scope keeps the listeners and player calls off the main thread, which the waiting loop
     * keeps busy.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Subscribes at once (the flows do not replay) and goes on off the test thread, which is Android's main thread. */
    private fun <T> listen(block: suspend CoroutineScope.() -> T) = scope.async(start = UNDISPATCHED, block = block)

    /** Waits turning the main looper, where the view models' coroutines run. */
    private fun <T> Deferred<T>.get(): T {
        waitFor { isCompleted }
        return runBlocking { await() }
    }

    /** Runs [block] as this player, off the main thread. */
    private fun <T> Player.does(block: suspend ChessUpRepository.() -> T): T = scope.async { act(block) }.get()

    /**
     * Strings come from the application resources, and the locale is fixed to US so the time-ago
     * texts do not depend on the machine.
     */
    private val resources = object : ResourceProvider {
        private val context = RuntimeEnvironment.getApplication()
        override fun getString(id: Int) = context.getString(id)
        override fun getString(id: Int, vararg objects: Any) = context.getString(id, *objects)
        override val locale: Locale get() = Locale.US
    }

    /**
     * Every game uses the same 5+5 settings; only the device side and the remote game vary.
     */
    private fun setup(side: Side, remoteGame: RemoteGame) = GameSetup(AssistanceLevel.TWO, HintLimit.THREE, side, TimeVariant.TV5_5,
        OpponentType.ChessUp, AssistanceLevel.ONE, hostAssistance = AssistanceLevel.TWO, difficultyLevel = EloLevelType.Default,
        remoteGame = remoteGame, takeBacks = null)

    /** The flag-fall message names the side to move; the receiving side reports the other side as the winner. */
    @Test
    fun flagFallReportsTheOtherSideAsWinner() {
        val (ann, bob) = players()
        val bobGame = ChessUpPlatformModule().provideChessUpGameRepository(bob.repo)
        // Bob's game repository starts a game as black, naming Ann as the remote opponent.
        assertTrue(runBlocking { bobGame.startGame(setup(Side.BLACK, RemoteGame(false, ann.aux, null, ann.name))) })
        ann.does { acceptGameInvite(bob.aux) }
        val timeOut = listen { bobGame.gameStateEvent.first() }
        // Ann sends a flag fall with white at 0 ms and black at 280000 ms, naming WHITE as the
        // side to move, so Bob must receive BLACK as the winner.
        ann.does { sendGameEndOnTime(0, 280_000, "WHITE") }
        assertEquals(IncomingRemoteGameEvent.GameTimeOut("BLACK"), timeOut.get())
    }

    @Test
    fun blockedUserIsHidden() {
        val (ann, bob) = players()
        // toggleBlock returns true here, and the local state and the backend list must both agree.
        assertTrue(ann.does { toggleBlock(bob.aux) })
        assertTrue(ann.repo.isUserBlocked(bob.aux))
        assertEquals(bob.aux, ann.backendList("blockedUsers").single().obj("parsedAttributes").str("auxID"))
        // the server passes nothing from Bob to Ann now
        val request = listen { withTimeoutOrNull(1_500) { ann.repo.friendRequest.first() } }
        bob.does { sendFriendRequest(ann.aux) }
        assertNull(request.get())
    }

    @Test
    fun activityFeedListsTheFriendRequest() {
        val (ann, bob) = players()
        // The feed view model is built while Bob is the session, since it acts for Bob.
        AppSession.user = bob.session
        val feed = ChessUpActivityViewModel(bob.activities, bob.repo, resources, TimeAgoMessages.Builder().withLocale(Locale.US).build())
        ann.does { sendFriendRequest(bob.aux) }
        waitFor { feed.newActivities.isNotEmpty() }
        val item = feed.newActivities.single()
        // The DAO row and the feed item come from the same single event.
        val row = bob.dao.rows.value.single()
        assertEquals(listOf(RActivityType.FriendRequest, ann.aux, ann.name), listOf(row.type, row.userId, row.screenName))
        assertTrue(item.isFriendRequest)

        // accepting from the feed answers Ann and takes the row away
        val response = listen { ann.repo.friendRequestResponse.first() }
        // ann.does left Ann as the session, so Bob is set again before accepting from his feed.
        AppSession.user = bob.session
        feed.acceptFriendRequest(item.id)
        waitFor { feed.newActivities.isEmpty() }
        assertTrue(response.get().accept)
        // After accepting, Bob's friend list holds Ann alone.
        assertEquals(listOf(ann.aux), bob.repo.getFriends().map { it.auxID })
        // Ann's feed records the acceptance
        waitFor { ann.dao.rows.value.any { it.type == RActivityType.FriendRequestAccepted && it.userId == bob.aux } }
    }
}
