/*
 * Robolectric job tests for the friends screens, with Ann as the app's signed-in user through
 * AppSession and Bob acting through a second ChessUpRepository against the same backend. Both
 * users are first written into the StandIns backend's user map, reached by reflection, and the
 * repositories are built after that. Each test waits until each side sees the other online, then
 * drives the view models directly and checks both repositories. Bob's calls run on an IO coroutine
 * with AppSession switched to him and restored to Ann in a finally block. listen subscribes before
 * the action that emits, so one-shot events are not missed.
 */
package com.ralraria.chessup.platform

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.invites.friends.FriendRequestDialog
import com.ralraria.chessup.invites.friends.FriendRequestViewModel
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.platform.ui.friends.FriendsActivity
import com.ralraria.chessup.platform.ui.friends.FriendsViewModel
import com.ralraria.chessup.platform.ui.friends.Relationship
import com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel
import com.ralraria.chessup.platform.ui.friends.preview.FriendProfilePreviewActivity
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.tools.secondUserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.util.UUID

/**
 * The app started from its manifest, signed in as Ann; Bob is a second app instance's repository on the same
 * backend and game server stand-ins.
 */
@RunWith(LaunchActivity.Runner::class)
class SocialJobsTest : JobTestBase(step = 0, pause = 20) {
    /**
     * Six characters of a random UUID keep names, emails and aux IDs distinct for each test
     * instance, so rows left in the shared store by earlier tests do not collide.
     */
    private val tag = UUID.randomUUID().toString().take(6)

    /** The backend stand-in's users, as the runner started it (outside Robolectric's class loader). */
    @Suppress("UNCHECKED_CAST")
    private val users: MutableMap<String, Any?> = ClassLoader.getSystemClassLoader().loadClass(StandIns::class.java.name).let { c ->
        val store = c.getMethod("getBackend").invoke(c.getField("INSTANCE").get(null)).let { it.javaClass.getMethod("getStore").invoke(it) }
        // The chain reads the object's INSTANCE, then its backend, store and users map; the cast
        // is unchecked, so a different map type would fail only on first use.
        store.javaClass.getMethod("getUsers").invoke(store) as MutableMap<String, Any?>
    }

    private fun user(name: String): UserEntity {
        val aux = "aux-$name$tag"
        val email = "$name$tag@mail.example".lowercase()
        users[email] = mutableMapOf("_id" to aux,
            "user" to mutableMapOf<String, Any?>("firstName" to name, "lastName" to "Tester", "email" to email, "auxID" to aux))
        return UserEntity(ProfileEntity(name, "Tester", name + tag, email, "uid-$name", aux, "", null, null, true, 2, null, null, null, 4, "0", null))
    }

    /** Ann, the app's user: the session as sign-in sets it. */
    private val ann = user("Ann").also { AppSession.user = it }
    /**
     * Initializers run in declaration order, so Ann is registered and set as the session before
     * Bob, and bobRepo is built only after both exist in the store.
     */
    private val bob = user("Bob")

    /** Bob's app: its repository as the app's modules build it (AppSession is switched to Bob around his calls). */
    private val bobRepo: ChessUpRepository = secondUserRepository(RuntimeEnvironment.getApplication(), bob)

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * UNDISPATCHED runs the block on the calling thread up to its first suspension, so the flow is
     * already collected before the next statement sends anything.
     */
    private fun <T> listen(block: suspend CoroutineScope.() -> T) = scope.async(start = UNDISPATCHED, block = block)
    /**
     * waitFor turns the looper until the job completes; runBlocking then only hands back the
     * finished result or rethrows its exception.
     */
    private fun <T> Deferred<T>.get(): T { waitFor { isCompleted }; return runBlocking { await() } }
    private fun <T> bobDoes(block: suspend ChessUpRepository.() -> T): T =
        scope.async { AppSession.user = bob; try { bobRepo.block() } finally { AppSession.user = ann } }.get()

    /**
     * Adapts a Boolean to the base class's await, which repeats until it gets a non-null value;
     * takeIf turns false into null.
     */
    private fun waitFor(condition: () -> Boolean) = await { condition().takeIf { it } }

    private inline fun <reified A : FragmentActivity> launch(intent: Intent? = null): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /**
     * Reads the view model's private repository field, so presence and friendship checks use the
     * very instance the screen uses.
     */
    private fun FriendsViewModel.appRepo() = FriendsViewModel::class.java.getDeclaredField("repository")
        .apply { isAccessible = true }.get(this) as ChessUpRepository

    @Test
    fun friendsListSearchAddAcceptPreviewAndBlock() {
        val activity = launch<FriendsActivity>()
        val friends = activity.viewModel
        val repo = friends.appRepo()
        // Both directions of presence must hold before anything is sent between the two users.
        waitFor { repo.isUserOnline(bob.user.auxID) && bobRepo.isUserOnline(ann.user.auxID) }

        // Ann finds Bob and asks him; Bob accepts; Ann's list shows him as her friend
        friends.onFilterChange("Bob$tag")
        // Index 0 relies on the filter having left Bob as the only search row.
        friends.onOptionsTap(0)
        // Collecting starts before the request is sent, since the request event is emitted only
        // once.
        val request = listen { bobRepo.friendRequest.first() }
        friends.sendFriendRequest()
        assertEquals(ann.user.auxID, request.get().id)
        bobDoes { acceptFriendRequest(ann.user.auxID) }
        friends.onFilterChange("")
        waitFor { friends.friends.any { it.userId == bob.user.auxID } }
        // single() also asserts Bob is the only entry once the filter is cleared.
        assertEquals(Relationship.Friend, friends.friends.single().relationship)
        assertEquals("@Bob$tag", friends.friends.single().subtitle)

        // the profile preview opens on him and blocks him
        friends.onUserSelected(0)
        var next: Intent? = null
        // nextStartedActivity removes the intent on reading, so it is kept through also rather
        // than read again.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        val preview = Robolectric.buildActivity(FriendProfilePreviewActivity::class.java, next).setup()
        val vm = ViewModelProvider(preview.get())[FriendPreviewViewModel::class.java]
        assertEquals("Bob$tag", vm.userUi!!.screenName)
        vm.toggleBlock()
        // the preview closes on it, and is ended as a device ends a finished activity
        waitFor { preview.get().isFinishing }
        // Destroying the preview is left to the test, which makes it run the same lifecycle a
        // device would.
        preview.pause().stop().destroy()
        assertTrue(repo.isUserBlocked(bob.user.auxID))
        // reopened, it shows him blocked (offering to unblock)
        assertTrue(ViewModelProvider(launch<FriendProfilePreviewActivity>(next))[FriendPreviewViewModel::class.java].userUi!!.isBlocked)
    }

    @Test
    fun incomingFriendRequestShowsItsDialogOnAnyScreen() {
        val activity = launch<FriendsActivity>()
        val repo = activity.viewModel.appRepo()
        waitFor { repo.isUserOnline(bob.user.auxID) && bobRepo.isUserOnline(ann.user.auxID) }
        // The request arrives while FriendsActivity is in front, so the dialog must show there as
        // well.
        bobDoes { sendFriendRequest(ann.user.auxID) }
        waitFor { activity.supportFragmentManager.findFragmentByTag("FriendRequestDialog") is FriendRequestDialog }

        // Subscribed before accepting, so Bob's repository catches the single response event.
        val answer = listen { bobRepo.friendRequestResponse.first() }
        ViewModelProvider(activity)[FriendRequestViewModel::class.java].accept()
        assertTrue(answer.get().accept)
        waitFor { repo.isFriend(bob.user.auxID) }
    }
}
