/*
 * Changes the signed-in user's password. updatePassword first checks the current password by
 * encrypting it and comparing it with the stored hash fetched from the server. It then sends an
 * edit, built from the session user and the newly encrypted password, and stores the returned user
 * in the local cache. Progress and results reach the screen as Effect events on a shared flow.
 */
package com.ralraria.chessup.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.data.EditProfileRepository
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.data.model.AcceptedEdit
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.utils.RegexUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val editProfileRepository: EditProfileRepository,
    private val userRepository: LoginRepository
) : ViewModel() {

    /**
     * Created with no replay or buffer, so any effect emitted while nothing is collecting is
     * dropped.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password

    private val _confirmPassword = MutableStateFlow("")
    val confirmPassword: StateFlow<String> = _confirmPassword

    fun validatePassword(password: String): Boolean {
        return RegexUtils.isPasswordValid(password)
    }

    fun updatePassword(password: String, newPassword: String) {
        viewModelScope.launch {
            _effect.emit(Effect.Loading)
            val isCurrentPasswordValid = validateCurrentPassword(password)
            // On failure the helper has already emitted StopLoading and an error effect, so the
            // coroutine just ends. On success no StopLoading has been sent yet, so the loading
            // state carries on through the update.
            if (!isCurrentPasswordValid) return@launch

            val user = AppSession.user?.user
            if (user == null) {
                _effect.emit(Effect.PasswordChangeError)
            } else {
                // The new password is sent in the same encrypted form that validateCurrentPassword
                // compares against.
                val encryptedPwString = EncryptionManager.aesEncryptMessage(message = newPassword)
                // Names and email are copied unchanged from the session user, so the new hash is
                // the only edited value. The auth type is sent as the EmailPassword ordinal.
                val passPortInfo = PassPortEntity(
                    auxID = user.auxID,
                    email = user.email,
                    authType = TokenType.EmailPassword.ordinal,
                    null,
                    null,
                    acceptedEdit = AcceptedEdit(
                        enteredFirstName = user.firstName,
                        enteredLastName = user.lastName,
                        enteredScreenName = user.screenName,
                        enteredEmail = user.email,
                        enteredPwHash = encryptedPwString
                    )
                )
                try {
                    val userIntake = editProfileRepository.updatePasswordHash(passPortInfo)
                    _effect.emit(Effect.StopLoading)
                    editProfileRepository.updateLocalCachedUser(userIntake)
                    _effect.emit(Effect.PasswordChangedSuccessfully)
                    // The pause gives the success message 1.5 seconds on screen before DismissView
                    // is emitted.
                    delay(1500)
                    _effect.emit(Effect.DismissView)
                } catch (e: Exception) {
                    _effect.emit(Effect.StopLoading)
                    _effect.emit(Effect.PasswordChangeError)
                }
            }
        }
    }

    // Checks the entered password against the hash stored for the signed-in user on the server.
    private suspend fun validateCurrentPassword(password: String): Boolean {
        _effect.emit(Effect.Loading)
        val encryptedPwString = EncryptionManager.aesEncryptMessage(message = password)
        val user = AppSession.user?.user
        if (user == null) {
            _effect.emit(Effect.PasswordChangeError)
            return false
        } else {
            try {
                val userIntake = userRepository.getUser(user.email, user.auxID, user.authType)
                // The comparison is plain string equality of the two encrypted values. A match
                // returns without StopLoading, because updatePassword keeps loading while it sends
                // the edit.
                return if (userIntake.user.pwHash == encryptedPwString) {
                    true
                } else {
                    _effect.emit(Effect.StopLoading)
                    _effect.emit(Effect.InvalidPassword)
                    false
                }
            } catch (e: Exception) {
                // A failed fetch is reported as PasswordChangeError rather than InvalidPassword,
                // so the screen can tell a network problem from a wrong password.
                _effect.emit(Effect.StopLoading)
                _effect.emit(Effect.PasswordChangeError)
                return false
            }
        }
    }



    /**
     * Loading and StopLoading bracket the server calls, and the other values report how the change
     * ended.
     */
    enum class Effect {
        PasswordChangedSuccessfully,
        PasswordChangeError,
        InvalidPassword,
        DismissView,
        Loading,
        StopLoading
    }



}
