package com.ralraria.chessup.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.testing.BoardAutoTestSettingsActivity
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.ui.login.ContinueActivity
import com.ralraria.chessup.ui.login.LoginActivity
import com.ralraria.chessup.ui.login.LoginViewModel
import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import com.ralraria.chessup.tools.LaunchActivity
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** J6, J27-J31, J33 with the app as started from the manifest: a user signed in through LoginViewModel, the stand-in board. */
@RunWith(SettingsJobsTest.Runner::class)
class SettingsJobsTest {
    /** LaunchActivity.Runner, with the stand-ins' classes shared into the sandbox so the test reaches the backend's store. */
    class Runner(testClass: Class<*>) : LaunchActivity.Runner(testClass) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build()
    }

    private val app: android.app.Application = ApplicationProvider.getApplicationContext()
    private val board = StandInBoard()
    private val email = "ada${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store

    @Before
    fun signIn() {
        (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry).currentState = androidx.lifecycle.Lifecycle.State.STARTED
        board.install(app)
        await { AppSession.aesConfig }
        store.users[email] = mutableMapOf("_id" to "id-$email", "user" to mutableMapOf<String, Any?>(
            "firstName" to "Ada", "lastName" to "Byron", "screenName" to "ada", "email" to email, "userID" to "u-$email",
            "auxID" to "aux-$email", "pwHash" to EncryptionManager.aesEncryptMessage(message = "password1"),
            "isEligibleAge" to true, "skillLevel" to 2.0, "authType" to TokenType.EmailPassword.ordinal.toDouble(), "timeStamp" to "0"))
        val started = launch(LoginActivity::class.java)
        await { started.continueViewModel.loginResult.value?.takeIf { it.success == null && it.error == null } } // the start-up route ends first (its stored-user fallback would clear the session's user)
        val login = ViewModelProvider(started)[LoginViewModel::class.java]
        login.login(email, "password1")
        val result = await { login.loginResult.value }
        assertEquals(null, result.error?.let { app.getString(it) })
    }

    @After
    fun tearDown() = board.uninstall()

    private fun profile() = store.profile(store.users.getValue(email))

    @Test
    fun logoutFromSettingsGoesToContinue() {
        val settings = launch(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.button_logout)!!.performClick()
        started(settings, ContinueActivity::class.java.name)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun settingsShowsTheProfileAndThePrivacyPage() {
        val settings = launch(SettingsActivity::class.java)
        await { settings.findViewById<TextView>(R.id.text_full_name)!!.text.takeIf { it == "Ada Byron" } }
        assertEquals("@ada", settings.findViewById<TextView>(R.id.text_username)!!.text)
        settings.findViewById<View>(R.id.button_privacy_policy)!!.performClick()
        await { generateSequence { next(settings) }.firstOrNull { it.action == Intent.ACTION_VIEW } }
    }

    @Test
    fun changePasswordStoresTheNewHash() {
        val change = launch(ChangePasswordActivity::class.java)
        change.findViewById<EditText>(R.id.input_current_password)!!.setText("password1")
        change.findViewById<EditText>(R.id.input_new_password)!!.setText("password9")
        change.findViewById<EditText>(R.id.input_confirm_password)!!.setText("password9")
        change.findViewById<View>(R.id.button_save)!!.performClick()
        val hash = EncryptionManager.aesEncryptMessage(message = "password9")
        await { profile()["pwHash"].takeIf { it == hash } }
    }

    @Test
    fun chessDotComSettingsShowsItsTitle() {
        val screen = launch(ChessDotComSettingsActivity::class.java)
        assertTrue(app.getString(R.string.chessdotcom_settings) in composeTexts(screen))
    }

    @Test
    fun autoTestSettingsFollowTheBoardAndAreKept() {
        val model = ViewModelProvider(launch(BoardAutoTestSettingsActivity::class.java))[BoardTestViewModel::class.java]
        await { model.state.isBoardConnected.takeIf { it } }
        model.onOnChange(true)
        model.onGameTypeSelected(BleTestGameType.LokiStaleMate)
        val reopened = ViewModelProvider(launch(BoardAutoTestSettingsActivity::class.java))[BoardTestViewModel::class.java].state
        assertTrue(reopened.isOn)
        assertEquals(BleTestGameType.LokiStaleMate, reopened.gameType)
    }

    private fun <A : ComponentActivity> launch(type: Class<A>): A = Robolectric.buildActivity(type).setup().get().also { idle(300) }

    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Waits for [activity] (or the app before it) to start the activity named [name]. */
    private fun started(activity: Activity, name: String) = await { generateSequence { next(activity) }.firstOrNull { it.component?.className == name } }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [value] gives a non-null result. */
    private fun <T> await(value: () -> T?): T {
        repeat(4000) {
            idle(20)
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun composeTexts(activity: Activity): List<String> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    }
}
