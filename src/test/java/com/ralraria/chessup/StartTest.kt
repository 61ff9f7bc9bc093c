package com.ralraria.chessup

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.tools.LaunchActivity.Runner
import com.ralraria.chessup.ui.LaunchActivity
import com.ralraria.chessup.ui.login.ContinueActivity
import com.ralraria.chessup.ui.login.LoginViewModel
import com.ralraria.chessup.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns

/** J1: the app as the manifest starts it, LaunchActivity -> ContinueActivity -> MainActivity for a signed-in user. */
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
    fun firstStartProvisionsTheDeviceAndASignedInUserReachesMain() {
        val app = RuntimeEnvironment.getApplication() as ChessUpApplication
        val first = launch()
        // Injected by the component (issue 4): reading an unset lateinit field throws.
        assertNotNull(first.preferences)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.preferences.getBoolean(ContinueActivity.TERMS_ACCEPTED, false))
        // No user yet: the device was provisioned (auth/authDevice) and no one is signed in.
        assertEquals(R.string.login_failed, await { first.continueViewModel.loginResult.value?.error })
        assertNotNull(await { app.keyChain.getChessUpToken()?.accessToken })

        // A user signs in (the backend stand-in knows them) through the app's own LoginViewModel.
        val email = "ann@mail.example"
        val pwHash = EncryptionManager.aesEncryptMessage(await { AppSession.aesConfig }, "password1")
        StandIns.backend!!.store.users[email] = mutableMapOf("_id" to "u1", "user" to mutableMapOf<String, Any?>(
            "firstName" to "Ann", "lastName" to "Berg", "email" to email, "userID" to "u1", "auxID" to "",
            "pwHash" to pwHash, "isEligibleAge" to true, "skillLevel" to 1, "authType" to 4, "timeStamp" to "0"))
        val login = ViewModelProvider(first)[LoginViewModel::class.java]
        login.login(email, "password1")
        await { login.loginResult.value?.success }

        // The next start finds the stored token and the user, and goes on to Main.
        val second = launch()
        assertEquals(email, await { second.continueViewModel.loginResult.value?.success }.user.email)
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(second).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val mainActivity: Activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertNotNull((mainActivity as MainActivity).bleBoardRepository)
    }
}
