/*
 * Drives the login screen: it validates form input into LoginFormState and decides how a login
 * attempt is carried out. login() first checks the local key chain for a token tied to the email,
 * then asks the server, and only then tries a password login. A social token found at either stage
 * stops the password path and emits a one-shot Effect so the UI can start the matching provider
 * login. Password outcomes are published as LoginResult on LiveData.
 */
package com.ralraria.chessup.ui.login

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.utils.RegexUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * One-shot UI commands. MutableSharedFlow() has no replay, so an effect reaches only
     * collectors active at the moment it is emitted.
     */
    enum class Effect {
        RequestGoogleLogin,
        RequestFacebookLogin,
    }
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult




    /**
     * Keeps a fixed order. If the key chain reports the email with a Google, Facebook or Apple
     * token, the login is rerouted and the server is never called. Any other outcome, including a
     * found EmailPassword token, falls through to the server check.
     */
    fun login(email: String, password: String) {
        ChessUpApplication.instance.keyChain.let { tokens ->
            tokens.checkEmailsInTokens(email) { result ->
                if (result.first) {
                    Log.d(
                        TAG,
                        "beginLogin - checkEmailsInTokens: email IS found in local token of type: ${result.second}"
                    )
                    result.second?.let { tokenType ->
                        if (isSocialToken(tokenType)) {
                            reRouteLogin(tokenType)
                            // The labelled return leaves only the callback lambda, so the server
                            // check below is never launched.
                            return@checkEmailsInTokens
                        }
                    }
                }
                // No usable local token: ask the server before logging in with the password
                viewModelScope.launch {
                    try {
                        // Rerouting requires the server to report the email as present, tokenized
                        // and social. Otherwise, the password login runs, and a null user from the
                        // repository becomes R.string.login_failed.
                        loginRepository.checkTokenEmail(email)
                            .let { apiCheckRes ->
                                if (apiCheckRes.isEmailPresent && apiCheckRes.isEmailTokenized &&
                                    isSocialToken(apiCheckRes.tokenType?.let { TokenType.fromInt(it) })
                                ) {
                                    // Only a social token type reaches this branch.
                                    apiCheckRes.tokenType?.let {
                                        reRouteLogin(TokenType.fromInt(it))
                                    }
                                } else {
                                    loginRepository.login(username = email, password = password)
                                        ?.let {
                                            _loginResult.value = LoginResult(success = it)
                                        } ?: run {
                                        _loginResult.value = LoginResult(error = R.string.login_failed)
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        // Any exception from either repository call ends in the same login_failed
                        // result as bad credentials.
                        Log.e(TAG, "checkTokenEmail - FAILED", e)
                        _loginResult.value = LoginResult(error = R.string.login_failed)
                    }
                }
            }
        }
    }




    /**
     * Launches its own coroutine because emit suspends, while login() may call this from the key
     * chain callback.
     */
    private fun reRouteLogin(tokenType: TokenType) {
        viewModelScope.launch {
            when (tokenType) {
                TokenType.Google -> {
                    _effect.emit(Effect.RequestGoogleLogin)
                }

                TokenType.Facebook -> {
                    _effect.emit(Effect.RequestFacebookLogin)
                }

                TokenType.Apple -> {
                    showAppleLoginNotSupported()
                }

                // Callers here pass only types that isSocialToken accepted, so these branches are
                // not reached from login().
                TokenType.ChessUp, TokenType.EmailPassword, TokenType.Unknown -> {

                }
            }
        }
    }

    /**
     * A null token type counts as not social.
     */
    private fun isSocialToken(tokenType: TokenType?): Boolean =
        tokenType == TokenType.Google || tokenType == TokenType.Facebook || tokenType == TokenType.Apple

    private fun showAppleLoginNotSupported() {
        Log.e(TAG, "showAppleLoginNotSupported")
    }

    /**
     * Checks stop at the first failure, so only one error is set. An invalid email with an invalid
     * password reports only emailError. A null password skips the password rule.
     */
    fun loginDataChanged(email: String, password: String? = null) {
        if (!RegexUtils.isEmailValid(email)) {
            _loginForm.value = LoginFormState(emailError = R.string.invalid_email)
        } else if (password != null && !RegexUtils.isPasswordValid(password)) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    companion object {
        val TAG: String = LoginViewModel::class.java.simpleName
    }
}
