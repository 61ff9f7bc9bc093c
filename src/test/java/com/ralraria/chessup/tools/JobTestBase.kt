package com.ralraria.chessup.tools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.ui.login.LoginActivity
import com.ralraria.chessup.ui.login.LoginViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandIns

/**
 * What the job tests share: the main looper turned while real time passes for the app's other threads (network
 * replies, the board's stand-in), an email account on the backend stand-in signed in through LoginActivity, the
 * activities the app starts, the views and Compose nodes shown. A test turns the looper [step] ms of its clock at a
 * time (0: only what is due), [pause] ms of real time after each step.
 */
abstract class JobTestBase(private val step: Long = 20, private val pause: Long = 10) {
    /** Lets [ms] of the main looper's clock pass in steps (at once when [step] is 0), at least one step. */
    fun idle(ms: Long = step) {
        var left = ms
        do {
            val now = if (step > 0) minOf(left, step) else left
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now))
            Thread.sleep(pause)
            left -= now
        } while (left > 0)
    }

    /** Turns the main looper until [value] gives a non-null result, for up to [seconds] of wall-clock time (a loaded CI starts the app slowly). */
    fun <T> await(what: String = "a result", seconds: Int = 300, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
        }
        throw AssertionError("timed out waiting for $what${timedOutState()}")
    }

    /** What a timed-out wait reports besides its name. */
    protected open fun timedOutState() = ""

    /** An email account with the password "password1" on the backend stand-in, as an earlier sign-up left it. */
    fun addAccount(email: String, firstName: String, lastName: String, screenName: String = firstName.lowercase(),
                   userID: String = "u-$email", auxID: String = "aux-$email", extra: Map<String, Any?> = emptyMap()) {
        await("aesConfig from the CMS") { AppSession.aesConfig } // the password is stored encrypted as the app sends it
        StandIns.backend!!.store.users[email] = mutableMapOf("_id" to "id-$email", "user" to mutableMapOf<String, Any?>(
            "firstName" to firstName, "lastName" to lastName, "screenName" to screenName, "email" to email, "userID" to userID,
            "auxID" to auxID, "pwHash" to EncryptionManager.aesEncryptMessage(message = "password1"), "isEligibleAge" to true,
            "skillLevel" to 2.0, "authType" to TokenType.EmailPassword.ordinal.toDouble(), "timeStamp" to "0").apply { putAll(extra) })
    }

    /**
     * Signs [email] in with "password1" through LoginActivity's LoginViewModel once the activity's start-up route (no
     * stored user) has ended: its stored-user fallback would clear the session's user. Returns the activity's controller.
     */
    fun signIn(email: String): ActivityController<LoginActivity> {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        await("start-up route") { controller.get().continueViewModel.loginResult.value?.takeIf { it.success == null && it.error == null } }
        val login = ViewModelProvider(controller.get())[LoginViewModel::class.java]
        login.login(email, "password1")
        val error = await("signed in") { login.loginResult.value }.error
        assertEquals(null, error?.let { ApplicationProvider.getApplicationContext<android.app.Application>().getString(it) })
        return controller
    }

    /** The next activity of [type] that [activity] (or the app) has started; others (e.g. a permission request) are passed over. */
    fun started(activity: Activity, type: Class<*>): Intent = await("${type.simpleName} started") {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The Compose semantics nodes shown under [root], merged (as a tap finds them) or [unmerged]. */
    fun composeNodes(root: View, unmerged: Boolean = false): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views(root).filterIsInstance<ViewRootForTest>()
            .flatMap { all(if (unmerged) it.semanticsOwner.unmergedRootSemanticsNode else it.semanticsOwner.rootSemanticsNode) }
    }
}
