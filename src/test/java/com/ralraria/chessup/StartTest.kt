package com.ralraria.chessup

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity.Runner
import com.ralraria.chessup.ui.LaunchActivity
import com.ralraria.chessup.ui.login.ContinueActivity
import com.ralraria.chessup.ui.login.LoginActivity
import com.ralraria.chessup.ui.login.LoginViewModel
import com.ralraria.chessup.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J1: the app as the manifest starts it, LaunchActivity -> ContinueActivity (terms, device provisioning) -> MainActivity. */
@RunWith(Runner::class)
class StartTest : JobTestBase(pause = 20) {
    private val app = RuntimeEnvironment.getApplication() as ChessUpApplication

    /** Creates the activity that [from] (or the app) has started, as Android would, checking that it is a [type]. */
    private fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val intent = await { shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launches the app's launcher activity and creates the ContinueActivity it starts. */
    private fun launch(): ContinueActivity = next(Robolectric.buildActivity(LaunchActivity::class.java).setup().get(), ContinueActivity::class.java)

    private fun acceptTerms() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstStartAcceptsTheTermsAndProvisionsTheDevice() {
        val first = launch()
        // Injected by the component (issue 4): reading an unset lateinit field throws.
        assertNotNull(first.preferences)
        acceptTerms()
        assertTrue(first.preferences.getBoolean(ContinueActivity.TERMS_ACCEPTED, false))
        // No user yet: the device is provisioned (auth/authDevice) and no one is signed in.
        assertNotNull(await { app.keyChain.getChessUpToken()?.accessToken })
        assertNull(await { first.continueViewModel.loginResult.value }.success)
    }

    @Test
    fun secondStartFindsTheStoredTokenAndOpensMain() {
        val email = "grace${System.nanoTime()}@mail.example"
        addAccount(email, "Grace", "Hopper")
        // First start: terms, provisioning, no user; the email button leads to the sign-in form.
        val first = launch()
        acceptTerms()
        await { first.continueViewModel.loginResult.value }
        first.findViewById<View>(R.id.button_email)!!.performClick()
        val login = ViewModelProvider(next(first, LoginActivity::class.java))[LoginViewModel::class.java]
        login.login(email, "password1")
        assertNotNull(await { login.loginResult.value }.success)
        assertEquals(TokenType.EmailPassword, app.keyChain.getCurrentTokenType()) // the next start checks this token

        // Started again (a new process keeps only what is stored): no terms dialog, the stored token finds the user.
        AppSession.user = null
        ShadowDialog.reset()
        val again = launch()
        assertNull(ShadowDialog.getLatestDialog())
        val main = next(again, MainActivity::class.java)
        assertEquals(email, AppSession.user!!.user.email)
        assertTrue(again.isFinishing)
        assertTrue(main.findViewById<View>(R.id.nav_view)!!.isShown)
    }
}
