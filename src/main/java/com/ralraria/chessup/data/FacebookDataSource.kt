/*
 * Signs a user in from a Facebook login result: it fetches the Graph profile, registers the email
 * with the backend if it is not already present, and stores the resulting token in the key chain.
 * login drives requestFBCredentials, then checkEmailSignedUp, then for new users
 * registerFBUserWithChessUp, which also uploads the profile picture and updates the session user.
 */
package com.ralraria.chessup.data

import android.content.res.Resources
import android.os.Bundle
import android.util.Log

import com.ralraria.chessup.data.tokens.fromFacebookToken
import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.data.tokens.FacebookToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FacebookDataSource @Inject constructor(
    private val userService: UserService,
    private val loginDataSource: LoginDataSource,
    private val accessKeyChain: AccessKeyChain
) {

    suspend fun login(login: LoginResult): FacebookToken? {
        val loginResponse = getFBUserCreds(login)

        loginResponse?.apply {
            saveFacebookToken(loginResponse)
        }
        return loginResponse
    }

    private suspend fun getFBUserCreds(login: LoginResult): FacebookToken? {
        val fbToken = requestFBCredentials(login)
        // Returns null when the profile request gives no token or the token has no email, so login
        // then saves nothing.
        return fbToken?.let {
            fbToken.email?.let { email ->
                if (!checkEmailSignedUp(email)) {
                    // user never signed up then sign them up
                    registerFBUserWithChessUp(fbToken)
                }
                return@let fbToken
            }
        }
    }

    private suspend fun checkEmailSignedUp(email: String): Boolean {
        return loginDataSource.checkEmailPresence(email)
    }

    private suspend fun requestFBCredentials(login: LoginResult): FacebookToken? {
        Log.d(TAG, "requestFBCredentials")
        // The callback is left empty because the request is run with executeAndWait on the IO
        // dispatcher and its response is read directly.
        val graph = GraphRequest.newMeRequest(login.accessToken) { _, _ -> }
        val parameters = Bundle()
        // With a display density of 2.0 this yields 200 for each side, so the request asks for
        // picture.width(200).height(200).
        val (width, height) = getPicDimension()
        parameters.putString(
            "fields",
            "id,name,email,first_name,last_name,picture.width(${width.roundToInt()}).height(${height.roundToInt()})"
        )
        graph.parameters = parameters
        val response = withContext(Dispatchers.IO) {
            graph.executeAndWait()
        }
        return response.rawResponse?.let { rawResponse ->
            accessKeyChain.getFacebookTokenFromJson(rawResponse)?.apply {
                accessToken = login.accessToken.token
                val currentTime = System.currentTimeMillis()
                // Stores the milliseconds left until the access token expires, as a Double; it is
                // negative if the token has already expired.
                expiresIn = (login.accessToken.expires.time - currentTime).toDouble()
            }
        }
    }

    private suspend fun registerFBUserWithChessUp(fbToken: FacebookToken) {
        UserEntity.fromFacebookToken(fbToken).let { userEntity ->
            Log.d(TAG, "registerFBUserWithChessUp - userEntity=$userEntity")
            // register userEntity
            userService.registerUser(userEntity)
            // The entity passed to registerUser was built before the upload, so it carries the
            // Facebook picture rather than the uploaded one.
            uploadFacebookPicToS3(fbToken, userEntity)
            // Saving after the upload means the stored token holds the uploaded pictureUrl when
            // one was set.
            saveFacebookToken(fbToken)
        }
    }

    private suspend fun uploadFacebookPicToS3(
        fbToken: FacebookToken,
        userEntity: UserEntity
    ) {
        // If there is no picture URL, the download returns null, or the upload returns no URI, the
        // token and session user are left unchanged.
        fbToken.picture?.data?.url?.let {
            // Download the picture to a local file
            val file =
                DownloadManager.downloadFile(ChessUpApplication.instance, it)
            file?.let {
                // Once complete, upload it to S3
                AWSManager.uploadProfileImage(file, file.name)
                    .also { uri ->
                        uri?.let {
                            fbToken.pictureUrl = uri.toString()
                            AppSession.user =
                                userEntity.copy(user = userEntity.user.copy(userPictureUrl = uri.toString()))
                        }
                    }
            }
        }
    }

    /**
     * Only clears the Facebook SDK session; the saved token in the key chain is not touched here.
     */
    fun logout() {
        LoginManager.getInstance().logOut()
        Log.d(TAG, "logout - SUCCESS")
    }

    private fun saveFacebookToken(facebookToken: FacebookToken) {
        Log.d(TAG, "finalizeFacebookAuth - facebookToken=$facebookToken")
        ChessUpApplication.instance.keyChain.saveFacebookToken(facebookToken)
    }

    companion object {
        val TAG: String = FacebookDataSource::class.java.simpleName
    }
}

internal fun getPicDimension(): Pair<Float, Float> {
    // Converts 100 density-independent pixels to pixels using the system display density.
    val scale = 100 * Resources.getSystem().displayMetrics.density
    return Pair(scale, scale)
}
