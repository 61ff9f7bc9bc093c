/*
 * Checks that the Activity tab's view model splits stored activities into new and previous by age,
 * over a ChessUpRepository built through the app's Moshi, Retrofit and platform modules. The
 * companion's init starts StandIns once, when the class loads. Each Player registers a user in the
 * backend store, makes it the session user and owns an in-memory ActivityDao, whose rows flow
 * feeds ChessUpActivityRepository and through it the view model. The test seeds the rows directly,
 * then turns the main looper in waitFor until the feed fills.
 */
package com.ralraria.chessup.ui.main.activity

import android.app.Application
import android.os.Looper
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.ralraria.chessup.R
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.database.model.RRelationshipDetail
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.serialization.MoshiModule
import com.rendaza.chessup.network.RetrofitModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandIns
import java.util.Locale
import java.util.UUID

/** The Activity tab's view model over ChessUpRepository as the app's modules build it, against the backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChessUpActivityViewModelTest {
    companion object {
        init { StandIns.start() }
    }

    /** Room's DAO for the activity rows, kept in memory (the generated UserDao_Impl needs the whole database). */
    private class ActivityDao : UserDao {
        /**
         * A state flow holds the rows, so getActivities emits again whenever any method replaces
         * the list.
         */
        val rows = MutableStateFlow(emptyList<RActivity>())
        /**
         * Inserting an id that already exists replaces that row and moves it to the end;
         * getActivities sorts again by timestamp, newest first.
         */
        override suspend fun insert(activity: RActivity) { rows.value = rows.value.filter { it.id != activity.id } + activity }
        override fun getActivities(): Flow<List<RActivity>> = rows.map { list -> list.sortedByDescending { it.timestamp } }
        override suspend fun deleteActivity(id: String) { rows.value = rows.value.filter { it.id != id } }
        override suspend fun getActivitiesCount() = rows.value.size
        /**
         * Sorts oldest first and drops count rows: with four rows and a count of 1, the three
         * newest stay.
         */
        override suspend fun deleteOldestActivities(count: Int) { rows.value = rows.value.sortedBy { it.timestamp }.drop(count) }
        /**
         * The user and friend methods throw NotImplementedError if they are reached.
         */
        override suspend fun insert(user: RUserEntity) = TODO()
        override suspend fun getUser(): RUserEntity = TODO()
        override suspend fun update(user: RUserEntity) = TODO()
        override suspend fun deleteUser() = TODO()
        override suspend fun insert(friend: RRelationshipDetail) = TODO()
        override suspend fun deleteFriends() = TODO()
        override suspend fun getFriendRelations(): List<RRelationshipDetail> = TODO()
    }

    private class Player(val name: String) {
        /**
         * A random aux id keeps every Player apart in the backend store that all tests share.
         */
        val aux = "aux-" + UUID.randomUUID()
        val session = UserEntity(ProfileEntity(name, "Tester", name, "$name@mail.example".lowercase(), "uid-$name", aux, "", null, null, true, 2, null, null, null, 4, "0", null))
        val dao = ActivityDao()
        val activities = ChessUpActivityRepository(dao)
        val repo: ChessUpRepository

        init {
            // Registers the player under its email, with _id equal to the aux id, before anything
            // is built against the backend.
            StandIns.backend!!.store.users[session.user.email] = mutableMapOf("_id" to aux,
                "user" to mutableMapOf<String, Any?>("firstName" to name, "lastName" to "Tester", "email" to session.user.email, "auxID" to aux))
            // The session user is set before the network stack and repository are built, so their
            // construction runs with this player signed in.
            AppSession.user = session
            val moshi = MoshiModule().provideMoshi()
            val context = RuntimeEnvironment.getApplication()
            val network = RetrofitModule()
            val retrofit = network.provideRetrofit(network.provideOkHttpClient(network.provideChessUpInterceptor(context), context))
            val module = ChessUpPlatformModule()
            repo = module.provideChessUpRepository(moshi, module.provideChessUpApi(retrofit, moshi), activities)
        }
    }

    /**
     * Resolves strings from the application's resources, with the locale fixed to US.
     */
    private val resources = object : ResourceProvider {
        private val context = RuntimeEnvironment.getApplication()
        override fun getString(id: Int) = context.getString(id)
        override fun getString(id: Int, vararg objects: Any) = context.getString(id, *objects)
        override val locale: Locale get() = Locale.US
    }

    private fun feedOf(player: Player) =
        ChessUpActivityViewModel(player.activities, player.repo, resources, TimeAgoMessages.Builder().withLocale(Locale.US).build())

    /**
     * Polls the condition, turning the main looper and sleeping 20 ms between checks; the test
     * fails once 300,000 ms (five minutes) have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 300_000
        while (!condition()) {
            assertTrue("in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun activitiesOlderThanADayAreListedAsPrevious() {
        val ann = Player("Ann" + UUID.randomUUID().toString().take(6))
        val now = System.currentTimeMillis()
        // The rows are 25 hours old and 1 hour old, so only the first is past one day.
        ann.dao.rows.value = listOf(
            RActivity("old", RActivityType.FriendRequestAccepted, "aux-old", null, "Old", now - 25 * 3_600_000L),
            RActivity("new", RActivityType.FriendRequestRejected, "aux-new", null, "New", now - 3_600_000L))
        val feed = feedOf(ann)
        // Only newActivities is awaited; previousActivities is read right after without a wait of
        // its own.
        waitFor { feed.newActivities.isNotEmpty() }
        assertEquals(listOf("new"), feed.newActivities.map { it.id })
        assertEquals(listOf("old"), feed.previousActivities.map { it.id })
        // The accepted request must read as accepted_friend_request with the row's name, "Old",
        // and must not be marked as a friend request.
        assertEquals(resources.getString(R.string.accepted_friend_request, "Old"), feed.previousActivities.single().message)
        assertFalse(feed.previousActivities.single().isFriendRequest)
    }
}
