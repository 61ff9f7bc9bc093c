package com.ralraria.chessup.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.login.ContinueActivity
import com.ralraria.chessup.ui.login.LoginActivity
import com.ralraria.chessup.ui.login.LoginViewModel
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns

/** J28 with the app as started from the manifest: Settings -> Edit profile, signed in through LoginViewModel. */
@RunWith(LaunchActivity.Runner::class)
class EditProfileJobTest {
    private val app: android.app.Application = ApplicationProvider.getApplicationContext()
    private val email = "ada${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store

    private fun signIn() {
        await { AppSession.aesConfig }
        store.users[email] = mutableMapOf("_id" to "id-$email", "user" to mutableMapOf<String, Any?>(
            "firstName" to "Ada", "lastName" to "Byron", "screenName" to "ada", "email" to email, "userID" to "u${System.nanoTime()}",
            "auxID" to "aux-$email", "pwHash" to EncryptionManager.aesEncryptMessage(message = "password1"),
            "isEligibleAge" to true, "skillLevel" to 2.0, "authType" to TokenType.EmailPassword.ordinal.toDouble(), "timeStamp" to "0"))
        val started = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await { started.continueViewModel.loginResult.value?.takeIf { it.success == null && it.error == null } } // the start-up route ends first (its stored-user fallback would clear the session's user)
        val login = ViewModelProvider(started)[LoginViewModel::class.java]
        login.login(email, "password1")
        assertEquals(null, await { login.loginResult.value }.error?.let { app.getString(it) })
    }

    @Test
    fun editProfileSavesNamesEmailAvatarAndDeletesTheAccount() {
        signIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.button_edit_profile)!!.performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, started(settings, EditProfileActivity::class.java.name)).setup().get()
        val user = store.users.getValue(email)
        val profile = store.profile(user)
        await { EditProfileViewModel::class.java.getDeclaredField("user").apply { isAccessible = true }.get(edit.viewModel) } // the profile it edits

        val newEmail = "augusta$email"
        edit.findViewById<EditText>(R.id.edittext_first_name)!!.setText("Augusta")
        edit.findViewById<EditText>(R.id.edittext_last_name)!!.setText("King")
        edit.findViewById<EditText>(R.id.edittext_username)!!.setText("augusta")
        edit.findViewById<EditText>(R.id.edittext_email)!!.setText(newEmail)
        edit.findViewById<View>(R.id.button_save)!!.performClick()
        await { profile["email"].takeIf { it == newEmail } }
        assertEquals(listOf("Augusta", "King", "augusta"), listOf(profile["firstName"], profile["lastName"], profile["screenName"]))
        assertEquals(user, store.users[newEmail])

        // the picture chosen in the photo library comes back as the picker's result
        edit.findViewById<View>(R.id.button_edit_profile_picture)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_choose_from_library)!!.performClick()
        val pick = generateSequence { shadowOf(edit).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        val picture = File(app.cacheDir, "me.jpeg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle(50)
        edit.findViewById<View>(R.id.button_save_image)!!.performClick()
        val url = await { profile["userAltPicUrl"] as String? }
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())

        edit.findViewById<View>(R.id.button_delete_account)!!.performClick()
        started(edit, ContinueActivity::class.java.name)
        assertFalse(user in store.users.values)
    }

    /** Waits for [activity] to start the activity named [name]. */
    private fun started(activity: Activity, name: String) =
        await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == name } }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper in 20 ms steps (replies come on other threads) until [value] gives a non-null result, 5 minutes at most (a loaded CI starts the app slowly). */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 300_000
        while (System.currentTimeMillis() < end) {
            idle(20)
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
