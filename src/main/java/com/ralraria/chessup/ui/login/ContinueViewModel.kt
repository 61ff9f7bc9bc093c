/*
 * Drives the login screen's authentication. Users sign in through a Google account, a Facebook
 * login result or stored credentials, and the view model loads the matching user and publishes it
 * as a LoginResult on a state flow. routeView takes a separate path: it asks the key chain for the
 * stored token's status, then verifies the user, refreshes the access token or provisions the
 * device again. AppSession is global state shared across these paths, holding the signed-in user,
 * the third-party token type and the auth flag.
 */
package com.ralraria.chessup.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.ChessUpToken
import com.ralraria.chessup.common.data.AuthResponseEntity
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.model.ReAuthEntity
import com.ralraria.chessup.data.model.ReAuthRequestEntity
import com.ralraria.chessup.data.tokens.fromFacebookToken
import com.ralraria.chessup.data.tokens.fromGoogleToken
import com.ralraria.chessup.data.tokens.TokenStatus
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContinueViewModel @Inject constructor(private val loginRepository: LoginRepository) : ViewModel() {


    /**
     * Starts as null, so observers see no result until a login path emits; each later emission
     * replaces the previous result.
     */
    private val _loginResult = MutableStateFlow<LoginResult?>(null)
    val loginResult: StateFlow<LoginResult?> = _loginResult

    /**
     * Taken from the application singleton rather than injected, so ChessUpApplication.instance
     * must already be set when this view model is created.
     */
    private val keyChain: AccessKeyChain =
        ChessUpApplication.instance.keyChain

    suspend fun loginGoogleToken(googleAccount: GoogleSignInAccount)
    {
        Log.d(TAG, "loginGoogleToken - $googleAccount")
        // A null token and any exception, including one thrown by getUser, both reach the single
        // login_failed emission at the end.
        try {
            val googleToken = loginRepository.login(googleAccount)
            if (googleToken != null) {
                AppSession.currentThirdPartyToken = TokenType.Google
                Log.d(TAG, "loginGoogleToken - googleToken received")
                val userEntity = UserEntity.fromGoogleToken(googleToken)
                getUser(userEntity.user.email, userEntity.user.auxID, userEntity.user.authType)
                // Returning here stops the failure emission below from running after a successful
                // user fetch.
                return
            }
        } catch (ex: Exception) {
        }
        _loginResult.emit(LoginResult(error = R.string.login_failed))
    }

    suspend fun loginFacebookToken(loginResult: com.facebook.login.LoginResult) {
        Log.d(TAG, "loginFacebookToken - $loginResult")
        // Stored before the repository call, so the session keeps this token even when the login
        // then fails.
        AppSession.facebookAccessToken = loginResult.accessToken.token
        try {
            val facebookToken = loginRepository.login(loginResult)
            AppSession.currentThirdPartyToken = TokenType.Facebook
            // The non-null assertion turns a null repository result into an exception, which the
            // catch reports as login_failed.
            val userEntity: UserEntity = UserEntity.fromFacebookToken(facebookToken!!)
            getUser(userEntity.user.email, userEntity.user.auxID, userEntity.user.authType)
        } catch (ex: Exception) {
            _loginResult.emit(LoginResult(error = R.string.login_failed))
        }
    }

    suspend fun reAuthChessUpClient() {
        Log.d(TAG, "reAuthChessUpClient")
        try {
            loginRepository.provisionDevice()
            checkLoginTokenUsed()
        } catch (e: Exception) {
            // The error hook below only logs, so a provisioning failure clears the auth flag but
            // emits no LoginResult.
            AppSession.isAuthed = false
            launchAuthError()
        }
    }

    private fun launchAuthError() {
        Log.d(TAG, "launchAuthError")
    }

    fun  checkLoginTokenUsed() {
        Log.d(TAG, "checkLoginTokenUsed")
        verifyLoginTokenUsed()
    }

    /**
     * Repository exceptions propagate to the calling login method, which turns them into
     * login_failed.
     */
    private suspend fun getUser(email: String, auxId: String, authType: Int) {
        val user = loginRepository.getUser(email, auxId, authType)
        AppSession.user = user
        _loginResult.emit(LoginResult(user))
    }
    private fun verifyLoginTokenUsed() {
        val loginResult = _loginResult.value

        // If the current result already holds a success value, the user counts as loaded and no
        // second fetch is made.
        if (loginResult?.success != null) {
            return
        } else {

            // Runs in viewModelScope, so callers return before the fetch finishes, and the fetch
            // is cancelled if the view model is cleared.
            viewModelScope.launch {
                val user = loginRepository.getUser()
                if (user != null) {
                    AppSession.user = user
                    _loginResult.emit(LoginResult(user))
                } else {
                    _loginResult.emit(LoginResult(error = R.string.login_failed))
                }
            }
        }
    }

    private suspend fun checkChessUpAuth() {
        Log.d(TAG, "checkChessUpAuth")
        // A null status skips every branch, leaving the auth flag and the result flow unchanged.
        val status = keyChain.checkToken()
        if (status != null) {
            Log.d(TAG, "checkChessUpAuth - status=$status")
            // Only Valid sets the auth flag and goes straight to verification. Expired tries a
            // refresh first, while NoToken and NotValid provision again. For example, an expired
            // token whose refresh token is empty ends in reAuthChessUpClient through
            // refreshChessUpAccessToken.
            when(status) {
                TokenStatus.Valid -> {
                    AppSession.isAuthed = true
                    checkLoginTokenUsed()
                }
                TokenStatus.Expired -> {
                    AppSession.isAuthed = false
                    refreshChessUpAccessToken()
                }
                TokenStatus.NoToken -> {
                    AppSession.isAuthed = false
                    reAuthChessUpClient()
                }
                TokenStatus.NotValid -> {
                    AppSession.isAuthed = false
                    reAuthChessUpClient()
                }
                else -> {
                    // Do Nothing
                }
            }

        }


    }

    suspend fun refreshChessUpAccessToken() {
        Log.d(TAG, "refreshChessUpAccessToken")
        val token = keyChain.getChessUpToken()
        // A missing token or a null or empty refreshToken all fall back to provisioning the device.
        if (token == null) {
            reAuthChessUpClient()
        } else {
            val refreshtoken = token.refreshToken
            if (refreshtoken == null) {
                reAuthChessUpClient()
            } else {
                if (refreshtoken.isEmpty()) {
                    reAuthChessUpClient()
                } else {
                    // The refresh token is nested in a ReAuthEntity inside a ReAuthRequestEntity
                    // before it is sent.
                    val reAuthEntity = ReAuthEntity(refreshtoken)
                    val requestEntity = ReAuthRequestEntity(reAuthEntity)
                    Log.d(TAG, "refreshChessUpAccessToken - requestEntity created")
                    try {
                        // The refreshed tokens replace the stored ones.
                        val authResponseEntity: AuthResponseEntity = loginRepository.reAuth(requestEntity)
                        keyChain.saveChessUpToken(ChessUpToken(authResponseEntity))
                        checkLoginTokenUsed()
                    } catch (e: Exception) {
                        // A failed refresh falls back to provisioning the device again
                        reAuthChessUpClient()
                    }
                }
            }
        }

    }

    /**
     * Entry point for choosing the screen's route; everything that follows is decided by the token
     * status check.
     */
    suspend fun routeView() {
        Log.d(TAG, "routeView")
        checkChessUpAuth()
    }

    fun loginStoredUser() {
        // Launches its own coroutine, so non-suspending callers can use it, and it sets the flow's
        // value directly instead of emitting.
        viewModelScope.launch {
            try {
                // Set before the call, so the session reports EmailPassword even when loading the
                // stored credentials fails.
                AppSession.currentThirdPartyToken = TokenType.EmailPassword
                val user = loginRepository.loginStoredCredentials()
                AppSession.user = user
                _loginResult.value = LoginResult(user)
            } catch (ex: Exception) {
                ex.printStackTrace()
                _loginResult.value = LoginResult(error = R.string.login_failed)
            }
        }
    }


    companion object {
        val TAG: String = ContinueViewModel::class.java.simpleName
    }
}
