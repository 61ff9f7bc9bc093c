package com.ralraria.chessup.ui.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.data.model.UserRequestEntity
import com.ralraria.chessup.data.model.ValidationUserRequestEntity
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.serialization.MoshiModule
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.googleSignInResult
import com.ralraria.chessup.tools.pickedPicture
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.signup.SignUpActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandIns
import standin.facebook.FacebookStandIn

/**
 * J2-J5 as users run them: the app from the manifest, the sign-in activities with their Hilt view models,
 * the backend, CMS and S3 stand-ins behind them.
 */
@RunWith(LaunchActivity.Runner::class)
class AccountJobsTest : JobTestBase(step = 0, pause = 20) {
    /**
     * Used only to resolve string resources, so expected messages match whatever text the app
     * shows.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val email = "bo${System.nanoTime()}@mail.example"
    /**
     * The base URL comes from the map returned by StandIns.start(), and getValue throws if
     * "chessup.baseUrl" is absent. Moshi comes from MoshiModule, so requests use the same
     * converter the app's module provides.
     */
    private val users = Retrofit.Builder().baseUrl(StandIns.start().getValue("chessup.baseUrl")).client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(MoshiModule().provideMoshi())).build().create(UserService::class.java)

    /**
     * seedUser and validates both send the password through this call, so the stored value and
     * later checks match; the !! makes a null result fail the test at once.
     */
    private fun hash(password: String) = EncryptionManager.aesEncryptMessage(message = password)!!

    /** An email user on the backend, as an earlier sign-up left it (the CMS aesConfig must be loaded). */
    private fun seedUser(password: String) = runBlocking {
        // The hash depends on the CMS aesConfig, so seeding waits until AppSession holds it.
        await("aesConfig from the CMS") { AppSession.aesConfig }
        // The auth type is TokenType.EmailPassword.ordinal and the password field is
        // hash(password), so the login screen can later sign in with that same plain password.
        users.registerEmailUser(UserEntity(ProfileEntity("Bo", "Lund", "bo", email, "id", "aux", hash(password),
            null, null, true, 1, null, null, null, TokenType.EmailPassword.ordinal, "0", null)))
    }

    /**
     * Returns the backend's validated flag; an HttpException, meaning a non-2xx reply, becomes
     * false, so a refused password reads as false instead of failing the test.
     */
    private fun validates(password: String) = runBlocking {
        try {
            users.validateUser(ValidationUserRequestEntity(UserRequestEntity(email, TokenType.EmailPassword.ordinal, hash(password), "t"))).validated
        } catch (e: HttpException) {
            false
        }
    }

    /**
     * Writes into a TextInputLayout's inner EditText or into a bare EditText; any other view type
     * throws ClassCastException.
     */
    private fun Activity.type(id: Int, text: String) {
        (view(id).let { (it as? TextInputLayout)?.editText ?: it as EditText }).setText(text)
        idle()
    }

    private fun Activity.click(id: Int) {
        // View.performClick does not check isEnabled itself, so this assertion stops a button
        // disabled by validation from being clicked anyway; the message names the button's
        // resource entry.
        view(id).also { assertTrue("${resources.getResourceEntryName(id)} enabled", it.isEnabled) }.performClick()
        idle()
    }

    /**
     * The !! fails at once when the id is not in the current layout.
     */
    private fun Activity.view(id: Int): View = findViewById<View>(id)!!

    /**
     * Null when no error is set. The cast needs a TextInputLayout id, which is why the recovery
     * test reads input_code_layout, not input_code.
     */
    private fun Activity.error(id: Int) = (view(id) as TextInputLayout).error?.toString()

    @Test
    fun emailSignInShowsTheFormErrorsThenReachesMain() {
        // password1 is stored, so password2 below fails and password1 then succeeds.
        seedUser("password1")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The start-up route (no stored user) settles first, with its own failure toast.
        await("start-up route") { activity.continueViewModel.loginResult.value }
        // The uppercased address still signs in, and the check at the end expects the lowercase
        // stored form in AppSession.
        activity.type(R.id.username, email.uppercase())
        // Four characters trigger invalid_password and keep the login button disabled.
        activity.type(R.id.password, "pass")
        assertEquals(app.getString(R.string.invalid_password), activity.error(R.id.password))
        assertFalse(activity.view(R.id.button_login).isEnabled)

        // Clears the start-up failure toast so the awaited toast can only come from this login
        // attempt.
        ShadowToast.reset()
        activity.type(R.id.password, "password2")
        activity.click(R.id.button_login)
        assertEquals(app.getString(R.string.login_failed), await("failure toast") { ShadowToast.getTextOfLatestToast() })
        // The loading view must be hidden again after a failed attempt.
        assertEquals(View.GONE, activity.view(R.id.loading).visibility)

        activity.type(R.id.password, "password1")
        activity.click(R.id.button_login)
        started(activity, MainActivity::class.java)
        assertEquals(email, AppSession.user!!.user.email)
    }

    @Test
    fun googleButtonRegistersTheNewGoogleUserAndReachesMain() {
        val activity = Robolectric.buildActivity(ContinueActivity::class.java).setup().get()
        // No stored user: the buttons show two seconds after the start-up route fails.
        await("start-up route") { activity.continueViewModel.loginResult.value }
        // Moves past the two-second delay before the sign-in buttons appear.
        idle(2000)
        activity.click(R.id.button_google)
        // The intent the Google button started; receiveResult below answers exactly this request.
        val request = shadowOf(activity).nextStartedActivityForResult.intent

        // Google's sign-in screen answers with the account and its ID token
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, googleSignInResult(email, "Bo", "Lund"))

        started(activity, MainActivity::class.java)
        assertEquals(TokenType.Google, AppSession.currentThirdPartyToken)
        val profile = StandIns.backend!!.store.let { it.profile(it.users.getValue(email)) }
        // An account without a Google photo registers no picture (not the text "null").
        assertEquals(listOf("Bo", TokenType.Google.ordinal, null),
            listOf(profile["firstName"], (profile["authType"] as Number).toInt(), profile["userPictureUrl"]))
    }

    @Test
    fun facebookButtonRegistersTheNewFacebookUserAndReachesMain() {
        // The finally block clears this property, so later tests do not see a chosen Facebook
        // user.
        System.setProperty(FacebookStandIn.USER, "$email=Fay Lund") // the Facebook user, as the launcher's facebook: command chooses it
        try {
            val activity = Robolectric.buildActivity(ContinueActivity::class.java).setup().get()
            await("start-up route") { activity.continueViewModel.loginResult.value }
            idle(2000)
            activity.click(R.id.button_facebook)

            started(activity, MainActivity::class.java)
            assertEquals(TokenType.Facebook, AppSession.currentThirdPartyToken)
            val profile = StandIns.backend!!.store.let { it.profile(it.users.getValue(email)) }
            assertEquals(listOf("Fay", "Lund", TokenType.Facebook.ordinal),
                listOf(profile["firstName"], profile["lastName"], (profile["authType"] as Number).toInt()))
            // The Facebook picture was downloaded and uploaded to the app's S3 folder.
            val picture = URL(profile["userPictureUrl"] as String).readBytes()
            // The key must lie under /profileimagebeta/ and its bytes must equal the picture
            // served at the profile URL.
            assertTrue(StandIns.s3!!.objects.any { (key, bytes) -> "/profileimagebeta/" in key && bytes.contentEquals(picture) })
        } finally {
            System.clearProperty(FacebookStandIn.USER)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar screen decodes the picked picture
    fun signUpWizardRegistersWithTheUploadedAvatar() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        await("aesConfig from the CMS") { AppSession.aesConfig }
        // Waits until the fragment with this tag is resumed, so typing reaches the current wizard
        // page and not the one before it.
        val step = { name: String -> await(name) { activity.supportFragmentManager.findFragmentByTag(name)?.takeIf { it.isResumed } } }
        step("SIGN_UP")
        activity.type(R.id.input_email, email)
        activity.type(R.id.input_password, "password1")
        activity.click(R.id.next)
        step("NAME")
        activity.type(R.id.input_first_name, "Bo")
        activity.type(R.id.input_last_name, "Lund")
        activity.click(R.id.next)
        step("USERNAME")
        // The modulo keeps the username to at most five digits while still varying between runs.
        activity.type(R.id.input_username, "bo${System.nanoTime() % 100000}")
        activity.click(R.id.next)
        step("AVATAR")
        // The image picker answers with the picture file.
        activity.click(R.id.gallery)
        // The picture's file path is kept so its bytes can be compared with the uploaded avatar at
        // the end.
        val picked = pickedPicture(activity.cacheDir)
        val picture = File(picked.data!!.path!!)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        activity.click(R.id.next)
        step("LEVEL")
        // A plain performClick with no enabled check; choosing level2 is why skillLevel must be 2
        // below.
        activity.view(R.id.level2).performClick()
        activity.click(R.id.start)

        started(activity, MainActivity::class.java)
        // Using the activity as owner returns the same SignUpViewModel instance the activity
        // holds.
        val vm = ViewModelProvider(activity)[com.ralraria.chessup.ui.signup.data.SignUpViewModel::class.java]
        assertEquals(false, vm.isProgressIndicator.value)
        // Proves the registration stored the hash of the entered password.
        assertTrue(validates("password1"))
        val profile = StandIns.backend!!.store.let { it.profile(it.users.getValue(email)) }
        assertEquals(listOf("Bo", 2), listOf(profile["firstName"], (profile["skillLevel"] as Number).toInt()))
        assertArrayEquals(picture.readBytes(), URL(profile["userPictureUrl"] as String).readBytes())
    }

    @Test
    fun signUpOpensThePickerOncePerTapAndShowsAFailedRegistration() {
        // The controller is kept so the activity can be recreated below.
        val controller = Robolectric.buildActivity(SignUpActivity::class.java).setup()
        val vm = ViewModelProvider(controller.get())[com.ralraria.chessup.ui.signup.data.SignUpViewModel::class.java]
        vm.pickGallery()
        assertTrue(shadowOf(controller.get()).nextStartedActivityForResult != null)
        // the turned screen does not open the gallery again unasked
        controller.recreate()
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
        // a registration that the backend refuses (nothing was entered) says so
        ShadowToast.reset()
        // Nothing was entered, so the backend refuses this registration.
        vm.signIn(1)
        assertEquals(app.getString(R.string.an_error_occurred), await("failure toast") { ShadowToast.getTextOfLatestToast() })
        assertEquals(false, vm.isProgressIndicator.value)
    }

    @Test
    fun recoveryChangesThePasswordSoTheNewOneSignsIn() {
        seedUser("password1")
        val activity = Robolectric.buildActivity(PasswordRecoveryActivity::class.java).setup().get()
        activity.type(R.id.input_email, email)
        // The checkbox is ticked before continuing; click then asserts that continue is enabled.
        activity.view(R.id.checkbox_allow).performClick()
        activity.click(R.id.button_continue)
        await("code screen") { activity.findViewById<View>(R.id.input_code) }

        // A two-digit code triggers the format error and leaves verify disabled.
        activity.type(R.id.input_code, "12")
        assertEquals(app.getString(R.string.message_invalid_recovery_code), activity.error(R.id.input_code_layout))
        assertFalse(activity.view(R.id.button_verify).isEnabled)
        val code = StandIns.backend!!.recoveryCode(email)!!
        // The xor flips the lowest bit, for example 4821 becomes 4820: a wrong code that still
        // enables the verify button.
        activity.type(R.id.input_code, "${code xor 1}")
        activity.click(R.id.button_verify)
        assertEquals(app.getString(R.string.message_invalid_recovery_code),
            await("wrong code error") { activity.error(R.id.input_code_layout)?.ifEmpty { null } })
        activity.type(R.id.input_code, "$code")
        activity.click(R.id.button_verify)
        await("new password screen") { activity.findViewById<View>(R.id.input_new_password) }

        activity.type(R.id.input_new_password, "password9")
        activity.type(R.id.input_confirm_password, "password9")
        activity.click(R.id.button_change_password)
        assertEquals(app.getString(R.string.password_changed_successfully), await("success toast") { ShadowToast.getTextOfLatestToast() })
        // Gives the activity time to finish after the success toast.
        idle(1500)
        assertTrue(activity.isFinishing)
        // After the change the old password is refused and the new one validates.
        assertEquals(listOf(false, true), listOf(validates("password1"), validates("password9")))
    }
}
