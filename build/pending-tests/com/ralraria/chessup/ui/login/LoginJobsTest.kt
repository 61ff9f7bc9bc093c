package com.ralraria.chessup.ui.login

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.R
import com.ralraria.chessup.analytics.AnalyticsManager
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.AWSManager
import com.ralraria.chessup.data.FacebookDataSource
import com.ralraria.chessup.data.GoogleSignInDataSource
import com.ralraria.chessup.data.LoginDataSource
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.room.AppDatabase
import com.ralraria.chessup.serialization.MoshiModule
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel.Effect
import com.ralraria.chessup.ui.signup.SignUpStep
import com.ralraria.chessup.ui.signup.data.SignUpViewModel
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandIns

/**
 * J1, J2, J4 and J5 through the view models, over a LoginRepository built as DataModule builds it: Retrofit
 * services against the backend stand-in, an in-memory Room database and the "global" preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginJobsTest {
    private val urls = StandIns.start()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = MoshiModule().provideMoshi()
    private val prefs = context.getSharedPreferences("global", Context.MODE_PRIVATE)
    private val keyChain = AccessKeyChain(prefs, moshi)
    private val address = "bo${System.nanoTime()}@mail.example"
    private lateinit var repo: LoginRepository

    private fun <T> service(type: Class<T>): T = Retrofit.Builder().client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).baseUrl(urls.getValue("chessup.baseUrl")).build().create(type)

    @Before
    fun setUp() {
        // What ChessUpApplication.onCreate sets up: the instance with its keychain, AWS, Firebase and the CMS aesConfig.
        ChessUpApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, ChessUpApplication().also { it.keyChain = keyChain })
        AWSManager.setAWSCredentials(context)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("A" + "a".repeat(38)).setProjectId("standin").build())
        AppSession.aesConfig = StandIns.cms!!.fields("aesConfig")!!.let {
            AESConfig("aes", null, null, null, it["aesIteration"].toString().toDouble(), it["aesIv"] as String,
                it["aesPsw"] as String, it["aesSalt"] as String, 0L)
        }
        val userService = service(com.ralraria.chessup.data.services.UserService::class.java)
        val loginDataSource = LoginDataSource(userService)
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        repo = LoginRepository(loginDataSource,
            GoogleSignInDataSource(GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN), userService, loginDataSource),
            FacebookDataSource(userService, loginDataSource, keyChain), db.userDao(),
            service(com.ralraria.chessup.data.services.AuthenticationService::class.java),
            service(com.ralraria.chessup.data.services.GoogleSignTokenService::class.java), keyChain, prefs)
    }

    /** Runs the main looper until [value] gives a non-null result (the view models resume there after network calls). */
    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The sign-up wizard as its fragments drive it, ending with [avatar] and level 2. */
    private fun signUp(password: String, avatar: Uri? = null): SignUpViewModel = SignUpViewModel(repo).apply {
        signUpDataChanged(address, password)
        goToNameFragment()
        await { currentStep.value?.takeIf { it == SignUpStep.NAME } }
        nameDataChanged("Bo", "Lund")
        goToUsernameFragment()
        usernameDataChanged("bo${System.nanoTime()}")
        goToAvatarFragment()
        await { currentStep.value?.takeIf { it == SignUpStep.AVATAR } }
        avatar?.let { avatarDataChanged(it) }
        goToLevelFragment()
        signIn(2)
        await { isComplete.value?.takeIf { it } }
        assertEquals(false, isProgressIndicator.value)
    }

    @Test
    fun firstStartProvisionsTheDeviceThenFindsTheSignedInUser() {
        val first = ContinueViewModel(repo)
        CoroutineScope(Dispatchers.Main).launch { first.routeView() }
        // No user yet: the device gets its ChessUp token and the continue buttons are offered.
        assertEquals(R.string.login_failed, await { first.loginResult.value }.error)
        assertNotNull(keyChain.getChessUpToken()?.accessToken)

        signUp("password1")
        val login = LoginViewModel(repo)
        login.login(address, "password1")
        await { login.loginResult.value?.success }

        val next = ContinueViewModel(repo)
        CoroutineScope(Dispatchers.Main).launch { next.routeView() }
        assertEquals(address, await { next.loginResult.value?.success }.user.email)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndTheRightOneSignsIn() {
        signUp("password1")
        val vm = LoginViewModel(repo)
        vm.loginDataChanged(address, "pass")
        assertEquals(R.string.invalid_password, vm.loginFormState.value!!.passwordError)
        vm.login(address, "password2")
        assertEquals(R.string.login_failed, await { vm.loginResult.value }.error)
        vm.login(address, "password1")
        assertEquals(address, await { vm.loginResult.value?.success }.user.email)
        assertEquals(address, AppSession.user!!.user.email)
    }

    @Test
    fun signUpRegistersWithTheUploadedAvatar() {
        val picture = File(context.cacheDir, "avatar.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        signUp("password1", Uri.fromFile(picture))
        val user = kotlinx.coroutines.runBlocking { repo.getUser(address, "", 0) }
        assertEquals("Bo", user.user.firstName)
        assertArrayEquals(picture.readBytes(), URL(user.user.userPictureUrl).readBytes())
    }

    @Test
    fun recoveryChangesThePasswordSoTheNewOneSignsIn() {
        signUp("password1")
        val vm = PasswordRecoveryViewModel(repo, object : AnalyticsManager {
            override fun logEvent(name: String, parametersBuilder: ParametersBuilder.() -> Unit, eventTimestamp: String) {}
        })
        val effects = mutableListOf<Effect>()
        CoroutineScope(Dispatchers.Main).launch { vm.effect.collect { effects.add(it) } }
        vm.validateEmail(address)
        vm.requestRecoveryCode(address)
        await { effects.lastOrNull()?.takeIf { it == Effect.RecoveryCodeRequestedSuccessfully } }
        vm.checkRecoveryCode(address, 1)
        await { effects.lastOrNull()?.takeIf { it == Effect.InvalidCode } }
        vm.checkRecoveryCode(address, StandIns.backend!!.recoveryCode(address)!!)
        await { effects.lastOrNull()?.takeIf { it == Effect.ValidCode } }
        CoroutineScope(Dispatchers.Main).launch { vm.changePassword("password9") }
        await { effects.firstOrNull { it == Effect.ChangePasswordSuccessfully } }

        kotlinx.coroutines.runBlocking {
            assertNull(repo.login(address, "password1"))
            assertEquals(address, repo.login(address, "password9")!!.user.email)
        }
    }
}
