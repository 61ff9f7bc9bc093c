/*
 * Runs the edit-profile flow against the backend store. It signs in, opens Settings and then
 * EditProfileActivity from the intent Settings started. It then saves new names and email, uploads
 * a picked picture and deletes the account, checking the store after each step. All steps read one
 * profile map fetched once and awaited for changes, and they must run in this order: the saved
 * email lands first, the picture second, and deletion comes last.
 */
package com.ralraria.chessup.ui.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.tools.pickedPicture
import com.ralraria.chessup.ui.login.ContinueActivity
import java.io.File
import java.net.URL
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
class EditProfileJobTest : JobTestBase() {
    private val app: android.app.Application = ApplicationProvider.getApplicationContext()
    private val email = "ada${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store

    @Test
    fun editProfileSavesNamesEmailAvatarAndDeletesTheAccount() {
        // The userID is unique per run as well, so this user's value can be recognised among the
        // store's users.
        addAccount(email, "Ada", "Byron", userID = "u${System.nanoTime()}")
        signIn(email)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.button_edit_profile)!!.performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, started(settings, EditProfileActivity::class.java)).setup().get()
        val user = store.users.getValue(email)
        val profile = store.profile(user)
        // Reads the view model's private user field reflectively and waits until it is set, so
        // Save has a loaded profile to change.
        await { EditProfileViewModel::class.java.getDeclaredField("user").apply { isAccessible = true }.get(edit.viewModel) } // the profile it edits

        // Prefixing the unique email keeps the new email unique too.
        val newEmail = "augusta$email"
        edit.findViewById<EditText>(R.id.edittext_first_name)!!.setText("Augusta")
        edit.findViewById<EditText>(R.id.edittext_last_name)!!.setText("King")
        edit.findViewById<EditText>(R.id.edittext_username)!!.setText("augusta")
        edit.findViewById<EditText>(R.id.edittext_email)!!.setText(newEmail)
        edit.findViewById<View>(R.id.button_save)!!.performClick()
        await { profile["email"].takeIf { it == newEmail } }
        assertEquals(listOf("Augusta", "King", "augusta"), listOf(profile["firstName"], profile["lastName"], profile["screenName"]))
        // The store's users map is keyed by email, and the same user must now sit under the new
        // key.
        assertEquals(user, store.users[newEmail])
        // a Settings opened now shows the saved profile (from the cached user row)
        val reopened = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        await("the saved name in Settings") { reopened.findViewById<TextView>(R.id.text_full_name)!!.text.takeIf { it == "Augusta King" } }
        assertEquals("@augusta", reopened.findViewById<TextView>(R.id.text_username)!!.text)

        // the picture chosen in the photo library comes back as the picker's result
        edit.findViewById<View>(R.id.button_edit_profile_picture)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_choose_from_library)!!.performClick()
        // Drains the activity's started-for-result queue until the GET_CONTENT request appears.
        val pick = generateSequence { shadowOf(edit).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        val picked = pickedPicture(app.cacheDir)
        val picture = File(picked.data!!.path!!)
        // Returns the picked picture as an OK result for that request, as the picker would.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        idle(50)
        edit.findViewById<View>(R.id.button_save_image)!!.performClick()
        // The block yields null until the profile holds a picture URL. The bytes served there must
        // equal the local file's bytes.
        val url = await { profile["userAltPicUrl"] as String? }
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())

        edit.findViewById<View>(R.id.button_delete_account)!!.performClick()
        started(edit, ContinueActivity::class.java)
        // The user must be gone from every email key in the store.
        assertFalse(user in store.users.values)
    }
}
