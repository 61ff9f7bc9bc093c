/*
 * Signs a Google account into the app and signs it out again. On login, a GoogleToken is built
 * from the account and its token entity is sent to the supplied GoogleSignTokenService. The
 * response is checked by the application keychain. If the status is valid, the email is either
 * confirmed as already signed up or the user is registered and their Google picture is uploaded.
 * The token is then saved to the keychain. Logout turns the client's sign-out task into a
 * suspending call.
 */
package com.ralraria.chessup.data

import android.util.Log
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.model.GoogleResponseEntity
import com.ralraria.chessup.data.model.TokenEntity
import com.ralraria.chessup.data.services.GoogleSignTokenService
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.data.tokens.GoogleToken
import com.ralraria.chessup.data.tokens.TokenStatus
import com.ralraria.chessup.data.tokens.fromGoogleToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
Google Sign in cases :
 - Google Sign in here and verify the returned token
 - Register the Google user when the e-mail is not signed up yet
 */
class GoogleSignInDataSource @Inject constructor(
    private val googleSignInClient: GoogleSignInClient,
    private val userService: UserService,
    private val loginDataSource: LoginDataSource
) {
    companion object {
        val TAG: String = GoogleSignInDataSource::class.java.simpleName
    }

    /**
     * Returns the verified token after saving it to the keychain, or null when verification fails,
     * in which case nothing is saved.
     */
    suspend fun login( googleAccount: GoogleSignInAccount, googleService: GoogleSignTokenService): GoogleToken? {
        Log.d(TAG, "login")

        return verifyAuthedUser(googleAccount, googleService)?.also {
            finalizeGoogleAuth(it)
        }
    }

    /**
     * Suspends until the sign-out task settles and resumes with true only if the task succeeded.
     */
    suspend fun logout() = suspendCancellableCoroutine<Boolean> {cont ->
        Log.d(TAG, "logout")
        googleSignInClient.signOut()
            .addOnCompleteListener {
                // fires on any completion, also after a failure
                Log.d(TAG,"logout - complete, success=${it.isSuccessful}")
                // On failure both listeners run, so the isActive checks keep the continuation from
                // being resumed twice, which would throw.
                if (cont.isActive) {
                    cont.resume(it.isSuccessful)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Google logout: Failed :" + e)
                if (cont.isActive) {
                    cont.resume(false)
                }
            }
    }

    /**
     * Returns null when the token has no token entity or its signed response does not verify.
     * Otherwise it returns the token built from the account.
     */
    private suspend fun verifyAuthedUser(
        googleAccount: GoogleSignInAccount,
        googleService: GoogleSignTokenService
    ): GoogleToken? {
        Log.d(TAG, "verifyAuthedUser")

        return GoogleToken(googleAccount).also {
            Log.d(TAG, "verifyAuthedUser - googleToken=$it")
            // The return inside this inline lambda exits verifyAuthedUser itself, not just the
            // also block.
            val verified = it.tokenEntity?.let { tokenEntity ->
                signGoogleToken(it, tokenEntity, googleService)
            } ?: return null
            if (!verified) return null
        }
    }

    private suspend fun signGoogleToken(
        googleToken: GoogleToken,
        tokenEntity: TokenEntity,
        googleService: GoogleSignTokenService
    ): Boolean {
        val authResponse = googleService.googleTokenSign(tokenEntity)
        return verifyGoogleToken(googleToken, authResponse)

    }

    private suspend fun verifyGoogleToken(
        googleToken: GoogleToken,
        authResponse: GoogleResponseEntity
    ): Boolean {
        // Only a Valid status can verify. When the response carries an email that is not yet
        // signed up, or no email at all, the user is registered and the result is still true.
        return when (ChessUpApplication.instance.keyChain.checkGoogleToken(authResponse)) {
            TokenStatus.Valid -> {
                if (authResponse.payload.email?.let {
                        checkEmailSignedUp(it)
                    } == true) {
                    true //validated
                } else {
                    registerGoogleUserWithChessUp(googleToken) //form of validation
                    true
                }

            }
            else -> false
        }
    }

    private suspend fun checkEmailSignedUp(email: String) =
        loginDataSource.checkEmailPresence(email)

    /**
     * Registers the user built from the token, then tries to upload the picture. Any picture URL
     * saved later reuses this same entity.
     */
    private suspend fun registerGoogleUserWithChessUp(googleToken: GoogleToken) {
        UserEntity.fromGoogleToken(googleToken).also {
            Log.d(TAG, "registerGoogleUserWithChessUp - userEntity=$it")
            userService.registerUser(it)
            uploadGooglePicToS3(googleToken, it)
        }
    }

    /**
     * Does nothing when the token has no image URL or the download yields no file. On a successful
     * upload, the token's image URL becomes the remote path, the session user gets that URL, and
     * the token is saved.
     */
    private suspend fun uploadGooglePicToS3(googleToken: GoogleToken, userEntity: UserEntity) {
        googleToken.imageUrl?.let { imageUrl ->
            val file = DownloadManager.downloadFile(ChessUpApplication.instance, imageUrl)
            val imageRemoteStoragePath =
                file?.let {
                    AWSManager.uploadProfileImage(it, file.name)
                }
            imageRemoteStoragePath?.let {
                googleToken.imageUrl = it.toString()
                AppSession.user = userEntity.copy(user = userEntity.user.copy(userPictureUrl = it.toString()))
                ChessUpApplication.instance.keyChain.saveGoogleToken(googleToken)
            }
        }
    }

    /**
     * This save runs after any save made during picture upload, so the keychain ends up holding
     * the token with its final image URL.
     */
    private fun finalizeGoogleAuth(googleToken: GoogleToken) {
        Log.d(TAG, "finalizeGoogleAuth - googleToken=$googleToken")
        //add to keychain
        ChessUpApplication.instance.keyChain.saveGoogleToken(googleToken)
    }

}
