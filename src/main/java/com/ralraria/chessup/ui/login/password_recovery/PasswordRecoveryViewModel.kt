/*
 * Drives a password-recovery screen through three steps: request a recovery code for an email,
 * verify that code, then set a new password. Each step runs a LoginRepository call, toggles
 * loadingState around it, then emits one Effect and logs an analytics event. The email from
 * validateEmail is kept in emailState, and changePassword later reads it from there, so
 * validateEmail must run before changePassword.
 */
package com.ralraria.chessup.ui.login.password_recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.utils.RegexUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A Hilt-injected ViewModel, so the repository and analytics manager come from the dependency
 * graph rather than from callers.
 */
@HiltViewModel
class PasswordRecoveryViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * One-shot UI events with no replay or buffer, so an effect emitted while nothing is
     * collecting is dropped rather than queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    /**
     * First is whether the email matched RegexUtils, second is the raw email, stored even when
     * invalid.
     */
    private val _emailState = MutableLiveData<Pair<Boolean, String>>()
    val emailState: LiveData<Pair<Boolean, String>> get() = _emailState

    /**
     * Starts false; every repository path below sets it back to false before emitting its effect.
     */
    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> get() = _loadingState

    fun validateEmail(email: String) {
        val isValid = RegexUtils.isEmailValid(email)
        _emailState.value = Pair(isValid, email)
    }

    /**
     * Pure check with no state change, unlike validateEmail.
     */
    fun validatePassword(password: String): Boolean {
        return RegexUtils.isPasswordValid(password)
    }

    /**
     * Raises the loading flag as a side effect, so each branch of requestRecoveryCode that follows
     * a call here has to clear it.
     */
    private suspend fun checkEmailPresence(email: String): Boolean {
        _loadingState.value = true
        return loginRepository.checkRecoveryEmailPresence(email)
    }

    fun requestRecoveryCode(email: String) {
        analyticsManager.logEvent("SendRecoveryCodeWithEmail")
        viewModelScope.launch {
            try {
                // A false result skips getRecoveryCode entirely and reports EmailNotFound.
                if (checkEmailPresence(email)) {
                    val recoveryCodeRequested = loginRepository.getRecoveryCode(email)
                    _loadingState.value = false
                    if (!recoveryCodeRequested) {
                        _effect.emit(Effect.RequestRecoveryCodeError)
                    } else {
                        _effect.emit(Effect.RecoveryCodeRequestedSuccessfully)
                        analyticsManager.logEvent("SendingRecoveryCodeSucceeded")
                    }
                } else {
                    _loadingState.value = false
                    _effect.emit(Effect.EmailNotFound)
                    analyticsManager.logEvent("UserTriedForgotPasswordWithInvalidEmail")
                }
            } catch (e: Exception) {
                // Exceptions from either repository call land here, after loadingState may already
                // have been set true.
                _loadingState.value = false
                _effect.emit(Effect.ChangePasswordError)
                analyticsManager.logEvent("SendingRecoveryCodeFailed")
            }
        }
    }

    fun checkRecoveryCode(email: String, code: Int) {
        _loadingState.value = true
        viewModelScope.launch {
            try {
                val codeValidation = loginRepository.checkRecoveryCode(email, email, code)
                // Destructures the repository result into the validity flag and the expiry flag.
                val (isValid, isExpired) = codeValidation

                _loadingState.value = false
                // Only valid and not expired passes; valid but expired gives ExpiredCode; any
                // other combination, such as isValid false, gives InvalidCode.
                when {
                    isValid == true && isExpired == false -> {
                        _effect.emit(Effect.ValidCode)
                        analyticsManager.logEvent("UserPasswordRecoveryValidationCode_Passed")
                    }

                    isValid == true && isExpired == true -> {
                        _effect.emit(Effect.ExpiredCode)
                        analyticsManager.logEvent("UserPasswordRecoveryCodeExpired")
                    }

                    else -> {
                        _effect.emit(Effect.InvalidCode)
                        analyticsManager.logEvent("UserPasswordRecoveryCodeWasWrong")
                    }
                }
            } catch (e: Exception) {
                _loadingState.value = false
                _effect.emit(Effect.CodeValidationError)
                analyticsManager.logEvent("UserPasswordRecoveryValidationCode_Failed")
            }
        }
    }

    /**
     * Suspends, so the caller owns the coroutine scope and any cancellation of it.
     */
    suspend fun changePassword(password: String) {
        try {
            _loadingState.value = true
            // Throws if validateEmail was never called; the catch then reports
            // ChangePasswordError.
            val email = emailState.value!!.second

            val isUpdated = loginRepository.updateUserPasswordHashRecovery(
                password = password,
                email = email
            )

            _loadingState.value = false
            if (isUpdated) {
                _effect.emit(Effect.ChangePasswordSuccessfully)
                // Collectors receive ChangePasswordSuccessfully, then Close 1500 ms later.
                delay(1500)
                _effect.emit(Effect.Close)
                analyticsManager.logEvent("UserPasswordRecoveryUpdatePassed")
            } else {
                _effect.emit(Effect.ChangePasswordError)
                analyticsManager.logEvent("UserPasswordRecoveryUpdateFailed")
            }
        } catch (e: Exception) {
            // Unlike the false-result branch, this path logs no analytics event.
            _loadingState.value = false
            _effect.emit(Effect.ChangePasswordError)
        }
    }

    /**
     * Every outcome the ViewModel reports to the UI through effect.
     */
    enum class Effect {
        ChangePasswordSuccessfully,
        EmailNotFound,
        RecoveryCodeRequestedSuccessfully,
        RequestRecoveryCodeError,
        ChangePasswordError,
        ValidCode,
        InvalidCode,
        ExpiredCode,
        CodeValidationError,
        Close
    }

}
