package com.ralraria.chessup

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.ralraria.chessup.tools.LaunchActivity.Runner
import com.ralraria.chessup.ui.LaunchActivity
import com.ralraria.chessup.ui.login.ContinueActivity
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

/** J1: the app as the manifest starts it, LaunchActivity -> ContinueActivity (terms, device provisioning, no user yet). */
@RunWith(Runner::class)
class StartTest {
    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Launches the app's launcher activity and creates the activity it starts, as Android would. */
    private fun launch(): ContinueActivity {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ContinueActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ContinueActivity::class.java, next).setup().get()
    }

    @Test
    fun firstStartAcceptsTheTermsAndProvisionsTheDevice() {
        val app = RuntimeEnvironment.getApplication() as ChessUpApplication
        val first = launch()
        // Injected by the component (issue 4): reading an unset lateinit field throws.
        assertNotNull(first.preferences)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.preferences.getBoolean(ContinueActivity.TERMS_ACCEPTED, false))
        // No user yet: the device is provisioned (auth/authDevice) and no one is signed in.
        assertNotNull(await { app.keyChain.getChessUpToken()?.accessToken })
        assertNull(await { first.continueViewModel.loginResult.value }.success)
    }
}
