package com.ralraria.chessup.ui.main

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.tools.secondUserRepository
import com.ralraria.chessup.ui.main.activity.ChessUpActivityFragment
import com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel
import com.ralraria.chessup.ui.main.learn.LearnFragment
import com.ralraria.chessup.ui.main.play.HistoryFragment
import com.ralraria.chessup.ui.main.play.PlayFragment
import com.ralraria.chessup.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** J7 and J26: the main screen of a user signed in through LoginViewModel, the app started from its manifest. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(LaunchActivity.Runner::class)
class MainJobsTest : JobTestBase(pause = 20) {
    private val app = RuntimeEnvironment.getApplication()
    private val store = StandIns.backend!!.store
    private val tag = System.nanoTime().toString()
    private val email = "ada$tag@mail.example"

    @Before
    fun signIn() {
        addAccount(email, "Ada", "Byron", "ada$tag")
        signIn(email)
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(300) }

    private fun shown(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.findViewById<View>(id)!!.performClick()
        idle(300)
        assertEquals(id, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    @Test
    fun tabsAvatarRefreshBluetoothPromptAndOpenings() {
        val main = main()
        // openings imported from R.raw.eco2 into the app's Room database at start
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("chessup").path, null, SQLiteDatabase.OPEN_READONLY)
        await { db.rawQuery("SELECT COUNT(*) FROM ECOEntity", null).use { it.moveToFirst(); it.getInt(0) }.takeIf { it > 0 } }
        db.close()

        // the Bluetooth prompt asks for scan and connect; granted, nothing is asked any more
        val request = await { shadowOf(main).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle(300)
        assertNull(shadowOf(main()).lastRequestedPermission)

        // the tabs
        assertTrue(shown(main) is PlayFragment)
        tab(main, R.id.navigation_history); assertTrue(shown(main) is HistoryFragment)
        tab(main, R.id.navigation_learn); assertTrue(shown(main) is LearnFragment)
        tab(main, R.id.navigation_activity); assertTrue(shown(main) is ChessUpActivityFragment)
        tab(main, R.id.navigation_play); assertTrue(shown(main) is PlayFragment)

        // pull to refresh reloads the user: a new screen name from the backend shows on the Play tab
        store.profile(store.users.getValue(email))["screenName"] = "countess$tag"
        pullToRefresh(main.findViewById(R.id.swipe_refresh)!!)
        await { AppSession.user!!.user.screenName.takeIf { it == "countess$tag" } }
        await { main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.takeIf { !it.isRefreshing } }
        tab(main, R.id.navigation_history); tab(main, R.id.navigation_play)
        await { composeTexts(main).takeIf { "countess$tag" in it } }

        // the avatar opens the settings
        main.findViewById<View>(R.id.image_avatar)!!.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // after the returns to the Play tab, one tap on the computer card opens one game setup
        while (shadowOf(main).nextStartedActivity != null) Unit
        composeNodes(main.window.decorView).first { n -> app.getString(R.string.avatar_content_description) in
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        await { shadowOf(main).peekNextStartedActivity() }
        idle(1000)
        assertEquals(listOf(NavHostActivity::class.java.name), generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList())
    }

    @Test
    fun friendRequestInTheActivityFeedIsAccepted() {
        // Bob: a second app's repository on the same backend and game server (the session is his while it is made)
        val bobAux = "aux-bob$tag"
        addAccount("bob$tag@mail.example", "Bob", "Byron", "bob$tag", auxID = bobAux)
        val ann = AppSession.user!!
        val bob = UserEntity(ProfileEntity("Bob", "Byron", "bob$tag", "bob$tag@mail.example", "u-bob", bobAux, "", null, null, true, 2, null, null, null, 4, "0", null))
        val bobRepo = secondUserRepository(app, bob)
        // Bob has his list of online users before Ann's app connects (a `users` list handled after a `userConnected`
        // would drop the newcomer: ChessUpRepository applies the list in a coroutine, the newcomer at once)
        val listed = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { bobRepo.usersUpdatedEvent.first() }
        await { listed.takeIf { it.isCompleted } }

        val main = main()
        tab(main, R.id.navigation_activity)
        val feed = shown(main) as ChessUpActivityFragment
        val appRepo = ViewModelProvider(feed)[ChessUpActivityViewModel::class.java].let { vm ->
            vm.javaClass.getDeclaredField("chessUpRepository").apply { isAccessible = true }.get(vm) as ChessUpRepository }
        await { (appRepo.isUserOnline(bobAux) && bobRepo.isUserOnline(ann.user.auxID)).takeIf { it } }
        val answer = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { bobRepo.friendRequestResponse.first() }
        CoroutineScope(Dispatchers.IO).launch { AppSession.user = bob; try { bobRepo.sendFriendRequest(ann.user.auxID) } finally { AppSession.user = ann } }

        // the request shows in the feed; Accept there answers Bob and the backend makes them friends
        val accept = await { composeNodes(feed.requireView()).takeIf { n -> n.any { node -> texts(node).any { it.endsWith(app.getString(R.string.friend_request_title, "")) } } }
            ?.firstOrNull { app.getString(R.string.accept) in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        accept.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(await { answer.takeIf { it.isCompleted } }.getCompleted().accept)
        await { (store.profile(store.users.getValue("bob$tag@mail.example"))["friends"] as? List<*>)?.takeIf { it.isNotEmpty() } }
        await { appRepo.getFriends().takeIf { friends -> friends.any { it.auxID == bobAux } } }
    }

    /**
     * What a pull down on the layout ends in: its OnRefreshListener (the layout calls it when its spinner's view
     * animation ends, which needs frames drawn by the window; Robolectric draws none).
     */
    private fun pullToRefresh(view: SwipeRefreshLayout) {
        view.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    private fun composeTexts(activity: Activity) = composeNodes(activity.window.decorView).flatMap(::texts)
}
