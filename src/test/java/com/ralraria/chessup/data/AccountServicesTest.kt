package com.ralraria.chessup.data

import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.data.model.AcceptedEdit
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.data.model.RecoveryEntity
import com.ralraria.chessup.data.model.RecoveryRequest
import com.ralraria.chessup.data.model.UserRequestEntity
import com.ralraria.chessup.data.model.ValidationUserRequestEntity
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.serialization.MoshiModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandIns

/** J2 and J5 on the wire: the app's UserService and EncryptionManager against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountServicesTest {
    private val urls = StandIns.start()
    private val service = Retrofit.Builder().baseUrl(urls.getValue("chessup.baseUrl")).client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(MoshiModule().provideMoshi()))
        .build().create(UserService::class.java)
    private val aes = StandIns.cms!!.fields("aesConfig")!!.let {
        AESConfig("aes", null, null, null, it["aesIteration"].toString().toDouble(), it["aesIv"] as String,
            it["aesPsw"] as String, it["aesSalt"] as String, 0L)
    }
    private val email = "ann${System.nanoTime()}@mail.example"

    private fun hash(password: String) = EncryptionManager.aesEncryptMessage(aes, password)!!

    private fun validate(password: String) = runBlocking {
        try {
            service.validateUser(ValidationUserRequestEntity(UserRequestEntity(email, TokenType.EmailPassword.ordinal, hash(password), "t"))).validated
        } catch (e: HttpException) {
            false
        }
    }

    @Test
    fun signUpSignInAndRecoverPassword() = runBlocking {
        service.registerEmailUser(UserEntity(ProfileEntity("Ann", "Lee", "ann", email, "id", "aux", hash("password1"),
            null, null, true, 1, null, null, null, TokenType.EmailPassword.ordinal, "0", null)))
        assertEquals(listOf(false, true), listOf(validate("password2"), validate("password1")))

        assertTrue(service.getRecoveryCode(RecoveryRequest(recoveryEmail = email)).completed)
        val code = StandIns.backend!!.recoveryCode(email)!!
        assertTrue(service.checkRecoveryCode(RecoveryEntity(code, System.currentTimeMillis(), email, recoveryEmail = email)).completed)
        service.updateUserPasswordHashRecovery(PassPortEntity("", email, TokenType.EmailPassword.ordinal, null, null,
            AcceptedEdit(enteredPwHash = hash("password3"))))
        assertEquals(listOf(false, true), listOf(validate("password1"), validate("password3")))
    }
}
