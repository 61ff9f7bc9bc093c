/*
 * Wraps UserService for email and password accounts: registration with an optional profile image
 * upload, login from typed or stored credentials, logout, availability checks, user lookup and
 * password recovery. Both login paths build a UserRequestEntity with the email-password auth type
 * and a fresh random transaction id, then go through validate, which turns the service reply into
 * an EmailPasswordToken. Registration instead saves its token in the application keychain and sets
 * AppSession's current token type. Login failures become null, while most other calls let service
 * exceptions reach the caller.
 */
package com.ralraria.chessup.data

import android.net.Uri
import android.util.Log
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.data.model.AcceptedEdit
import com.ralraria.chessup.data.model.CheckTokenEmailResponseEntity
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.data.model.RecoveryEntity
import com.ralraria.chessup.data.model.RecoveryRequest
import com.ralraria.chessup.data.model.UserRequestEntity
import com.ralraria.chessup.data.model.ValidationUserRequestEntity
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.data.tokens.EmailPasswordToken
import com.ralraria.chessup.common.model.GetUserRequestEntity
import java.io.File
import java.util.UUID
import javax.inject.Inject

class LoginDataSource @Inject constructor(
    private val userService: UserService,
) {
    suspend fun registerEmailUser(entity: UserEntity): EmailPasswordToken {
        // Upload image to AWS first
        val userImagePath = entity.user.userPictureUrl ?: run {
            // Skip uploading if no path is present
            return actuallyRegister(entity)
        }
        val fileUri = Uri.parse(userImagePath)
        // If the URI has no path, file is null and nothing is uploaded. The user is then
        // registered with a null picture URL rather than the original string.
        val file: File? = fileUri.path?.let { File(it) }
        val uploadedUri = file?.let {
            AWSManager.uploadProfileImage(
                file = it,
                imageId = it.name
            )
        }
        // Update the user entity with the uploaded image URL
        val updatedUserEntity = entity.copy(
            user = entity.user.copy(
                userPictureUrl = uploadedUri?.toString()
            )
        )

        // Proceed with registration with updated entity
        return actuallyRegister(updatedUserEntity)
    }

    /**
     * Exceptions from the service call reach the caller, and in that case nothing is saved to the
     * keychain. The returned token is built from the submitted entity; the service reply is only
     * logged.
     */
    suspend private fun actuallyRegister(entity: UserEntity): EmailPasswordToken {
        val validation = userService.registerEmailUser(entity)
        Log.d(TAG, "registerEmailUser - onResponse SUCCESS validation=${validation}")
        AppSession.currentThirdPartyToken = TokenType.EmailPassword
        // Return the token if the registration was successful
        val result = EmailPasswordToken.fromUserEntity(entity)
        ChessUpApplication.instance.keyChain.saveEmailPasswordToken(result)

        return result
    }

    suspend fun login(email: String, password: String): EmailPasswordToken? {
        // A null result from AES encryption ends the login with null before any network call.
        val passwordHash = EncryptionManager.aesEncryptMessage(message = password) ?: run {
            return null
        }
        Log.d(TAG, "login")
        val userEntity = UserRequestEntity(
            email = email,
            authType = TokenType.EmailPassword.ordinal,
            pwHash = passwordHash,
            transactionId = UUID.randomUUID().toString()
        )

        // Any exception from validation, such as rejected credentials or a network error, becomes
        // null. Callers therefore only see success or failure.
        try {
            // checks if the provided user is correct
            return validate(userEntity)
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun loginStored(): EmailPasswordToken? {
        Log.d(TAG, "loginStored")
        // The hash already stored in the token is reused without encrypting again. A missing
        // token, email or hash each returns null.
        val emailPasswordToken = ChessUpApplication.instance.keyChain.getEmailPasswordToken() ?: run {
            return null
        }
        val email = emailPasswordToken.email ?: run {
            return null
        }
        val passwordHash = emailPasswordToken.pwHash ?: run {
            return null
        }
        Log.d(TAG, "loginStored - stored credentials found")

        val userEntity = UserRequestEntity(
            email = email,
            authType = TokenType.EmailPassword.ordinal,
            pwHash = passwordHash,
            transactionId = UUID.randomUUID().toString()
        )

        try {
            return validate(userEntity)
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Unlike registration, the token here is built from the service's validation response.
     */
    suspend private fun validate(userEntity: UserRequestEntity): EmailPasswordToken {
        Log.d(TAG, "validate - entity=${userEntity}")
        val entity = ValidationUserRequestEntity(userEntity)
        val result = userService.validateUser(entity)
        return EmailPasswordToken.fromValidation(result)
    }

    fun logout() {
        // Only email-password token data is cleared from the keychain.
        ChessUpApplication.instance.keyChain.clearTokenData(TokenType.EmailPassword)
    }

    suspend fun checkEmailPresence(email: String): Boolean {
        // Unlike checkScreenNamePresence, exceptions from this call reach the caller.
        return userService.checkEmailPresence(email).completed
    }

    suspend fun checkScreenNamePresence(screenName: String): Boolean {
        // A failed call yields false, which looks the same as a reply whose completed flag is
        // false.
        return try {
            userService.checkScreenNamePresence(screenName).completed
        }catch (e: Exception){
            false
        }

    }

    suspend fun checkTokenEmail(email: String): CheckTokenEmailResponseEntity {
        return userService.checkTokenEmail(email)
    }

    suspend fun getUser(userEntity: GetUserRequestEntity): UserEntity {
        Log.d(TAG, "getUser - entity=${userEntity}")
        return userService.getUser(userEntity)
    }

    suspend fun checkRecoveryEmail(email: String) = userService.checkRecoveryEmail(
        email
    ).isEmailPresent

    suspend fun getRecoveryCode(email: String): Boolean {
        val request = RecoveryRequest(
            recoveryEmail = email
        )
        val result = userService.getRecoveryCode(request)
        return result.completed

    }

    /**
     * The request is stamped with the current epoch milliseconds. The pair holds completed first
     * and the nullable isExpired second.
     */
    suspend fun checkRecoveryCode(recoveryEmail: String, userEmail: String, code: Int): Pair<Boolean, Boolean?> {
        val epochTimeNow = System.currentTimeMillis()

        val recoveryEntity = RecoveryEntity(
            code, epochTimeNow, userEmail, recoveryEmail = recoveryEmail
        )
        val response = userService.checkRecoveryCode(
            recoveryEntity
        )
        return Pair(response.completed, response.isExpired)
    }

    suspend fun updateUserPasswordHashRecovery(
        password: String, email: String
    ): Boolean {
        val passwordHash = EncryptionManager.aesEncryptMessage(
            message = password
        )
        val accepted = AcceptedEdit(
            enteredPwHash = passwordHash
        )
        // The passport is built positionally: an empty string, the email, the email-password auth
        // type ordinal, two nulls, and the edit that carries the new hash.
        val passport = PassPortEntity(
            "",
            email,
            TokenType.EmailPassword.ordinal,
            null,
            null,
            accepted
        )

        val response = userService.updateUserPasswordHashRecovery(
            passport
        )
        return response.completed
    }

    companion object {
        /**
         * The log tag is the simple class name, LoginDataSource.
         */
        val TAG = LoginDataSource::class.java.simpleName
    }
}
