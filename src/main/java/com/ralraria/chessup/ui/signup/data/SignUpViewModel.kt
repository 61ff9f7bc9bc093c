/*
 * Holds the state of a multi-step sign-up flow and exposes it as read-only LiveData backed by
 * private mutable fields. The form screens call the *DataChanged methods, which validate input and
 * store the accepted email, encrypted password, name, username and avatar. The goTo* methods then
 * move currentStep; the name and avatar steps first ask the repository whether the email or
 * username is already taken. signIn builds a UserEntity from the stored values and registers it,
 * wrapping the call in the progress flag and ending with either isComplete or an error result.
 */
package com.ralraria.chessup.ui.signup.data

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.ui.signup.SignUpStep
import com.ralraria.chessup.utils.RegexUtils
import com.ralraria.chessup.common.data.TokenType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
) : ViewModel() {

    /**
     * Shared by signUpDataChanged and goToNameFragment, so an email that is already taken shows up
     * as an emailError on the same form state as a validation error.
     */
    private val _signUpFormState = MutableLiveData<SignUpFormState>()
    val signUpFormState: LiveData<SignUpFormState> = _signUpFormState

    private val _nameFormState = MutableLiveData<SignUpFormState>()
    val nameFormState: LiveData<SignUpFormState> = _nameFormState

    private val _usernameFormState = MutableLiveData<UsernameFormState>()
    val usernameFormState: LiveData<UsernameFormState> = _usernameFormState

    private val _signUpResult = MutableLiveData<SignUpResult>()
    val signUpResult: LiveData<SignUpResult> = _signUpResult

    private val _currentStep = MutableLiveData<SignUpStep>(SignUpStep.SIGN_UP)
    val currentStep: LiveData<SignUpStep> = _currentStep

    private val _isProgressIndicator = MutableLiveData(false)
    val isProgressIndicator: LiveData<Boolean> = _isProgressIndicator

    /**
     * First and last name, set only when both pass validation.
     */
    private val _name = MutableLiveData<Pair<String, String>>()
    val name: LiveData<Pair<String, String>> = _name

    private val _email = MutableLiveData<String>()
    val email: LiveData<String> = _email

    /**
     * Holds the AES-encrypted password produced by EncryptionManager, never the raw text.
     */
    private val _password = MutableLiveData<String>()
    val password: LiveData<String> = _password

    private val _username = MutableLiveData<String>()
    val username: LiveData<String> = _username

    private val _takePicture = MutableLiveData<Boolean>()
    val takePicture: LiveData<Boolean> = _takePicture

    private val _pickGallery = MutableLiveData<Boolean>()
    val pickGallery: LiveData<Boolean> = _pickGallery

    private val _avatarUri = MutableLiveData<Uri>()
    val avatarUri: LiveData<Uri> = _avatarUri

    private val _isComplete = MutableLiveData<Boolean>(false)
    val isComplete: LiveData<Boolean> = _isComplete

    /**
     * Registration runs in viewModelScope, and finishOnboarding is reached only after
     * registerEmailUser returns, so a throwing registration never marks onboarding complete; it
     * sets the error of signUpResult instead.
     */
    fun signIn(skillLevel: Int) {
        // Shown before the coroutine starts, so the indicator stays visible for the whole
        // registration.
        showProgressIndicator()
        viewModelScope.launch {
            try {
                loginRepository.registerEmailUser(createUserEntityFromSignUpData(skillLevel))
                finishOnboarding(skillLevel)
            } catch (e: Exception) {
                _signUpResult.value = SignUpResult(error = R.string.an_error_occurred)
            } finally {
                // Hidden once registration has ended, not as soon as it is launched
                hideProgressIndicator()
            }
        }
    }


    /**
     * Checks the email before the password, so only the first failing field is reported; for
     * example, an invalid email with a bad password yields only emailError. Email and password are
     * stored only when both pass, and invalid input leaves earlier stored values in place.
     */
    fun signUpDataChanged(emailAddress: String, rawPassword: String) {
        if (!RegexUtils.isEmailValid(emailAddress)) {
            _signUpFormState.value = SignUpFormState(emailError = R.string.invalid_email)
        } else if (!RegexUtils.isPasswordValid(rawPassword)) {
            _signUpFormState.value = SignUpFormState(passwordError = R.string.invalid_password)
        } else {
            _email.value = emailAddress
            // If encryption returns null, this throws IllegalStateException out of the method
            // after the email has already been stored and before the form is marked valid.
            _password.value = EncryptionManager.aesEncryptMessage(message = rawPassword)
                ?: throw IllegalStateException("Encryption Failed")
            _signUpFormState.value = SignUpFormState(isDataValid = true)
        }
    }

    /**
     * Reports only the first invalid name, checking firstname before lastname; a failure leaves
     * the previously stored name unchanged.
     */
    fun nameDataChanged(firstname: String, lastname: String) {
        if (!RegexUtils.isNameValid(firstname)) {
            _nameFormState.value =
                SignUpFormState(R.string.invalid_firstname)
        } else if (!RegexUtils.isNameValid(lastname)) {
            _nameFormState.value =
                SignUpFormState(null, R.string.invalid_lastname)
        } else {
            _nameFormState.value = SignUpFormState(isDataValid = true)
            _name.value = Pair(firstname, lastname)
        }
    }

    /**
     * An invalid username leaves the previously stored username in place.
     */
    fun usernameDataChanged(username: String) {
        if (!RegexUtils.isUserNameValid(username)) {
            _usernameFormState.value =
                UsernameFormState(usernameError = R.string.invalid_username)
        } else {
            _username.value = username
            _usernameFormState.value = UsernameFormState(isDataValid = true)
        }
    }

    /**
     * Reads the stored LiveData values at call time; any text value not yet set becomes an empty
     * string, and the avatar becomes null when none was chosen. The token type is stored as the
     * ordinal of EmailPassword, and the creation time as epoch milliseconds in text form.
     */
    private fun createUserEntityFromSignUpData(skillLevel: Int): UserEntity {
        // The same generated id is used for both identifier fields of the profile
        val id = UUID.randomUUID().toString()
        return UserEntity(
            ProfileEntity(
                name.value?.first ?: "",
                name.value?.second ?: "",
                username.value ?: "",
                email.value ?: "",
                id,
                id,
                password.value ?: "",
                "",
                "",
                true,
                skillLevel,
                if (avatarUri.value != null) avatarUri.value!!.toString() else null,
                "",
                "",
                TokenType.EmailPassword.ordinal,
                System.currentTimeMillis().toString(),
                ""
            )
        )
    }


    fun goToFirstFragment() {
        Log.d(TAG, "goToFirstFragment")
        _currentStep.value = SignUpStep.SIGN_UP
    }

    /**
     * Does nothing until a valid email has been stored. The lowercased email is checked against
     * the repository, and a match reports already_existing_email on signUpFormState instead of
     * advancing to the name step.
     */
    fun goToNameFragment() {
        email.value?.let {
            viewModelScope.launch {
                val doesEmailExist =
                    loginRepository.checkEmailPresence(it.lowercase())
                if (doesEmailExist) {
                    _signUpFormState.value =
                        SignUpFormState(emailError = R.string.already_existing_email)
                } else {
                    _currentStep.value = SignUpStep.NAME
                }
            }
        }
    }

    fun goToUsernameFragment() {
        Log.d(TAG, "goToUsernameFragment")
        _currentStep.value = SignUpStep.USERNAME
    }

    /**
     * Follows the same pattern as goToNameFragment, but the username is checked exactly as given,
     * without lowercasing, and a match sets the error on usernameFormState.
     */
    fun goToAvatarFragment() {
        viewModelScope.launch {
            username.value?.let {
                val doesUserNameExist =
                    loginRepository.checkScreenNamePresence(it)
                if (!doesUserNameExist) {
                    _currentStep.value = SignUpStep.AVATAR
                } else {
                    _usernameFormState.value = UsernameFormState(usernameError = R.string.already_existing_username)
                }
            }
        }

    }

    fun goToLevelFragment() {
        Log.d(TAG, "goToLevelFragment")
        _currentStep.value = SignUpStep.LEVEL
    }

    private fun showProgressIndicator() {
        _isProgressIndicator.value = true
    }

    private fun hideProgressIndicator() {
        _isProgressIndicator.value = false
    }

    fun takePicture() {
        _takePicture.value = true
        // Back to false once the observer has opened the picker, so a recreated activity does not open it again.
        _takePicture.value = false
    }

    fun pickGallery() {
        _pickGallery.value = true
        // Back to false once the observer has opened the picker, so a recreated activity does not open it again.
        _pickGallery.value = false
    }

    fun avatarDataChanged(uri: Uri) {
        _avatarUri.value = uri
    }

    /**
     * Only sets isComplete; whatever observes it decides what happens after sign-up.
     */
    fun finishOnboarding(currentlySelectedIndex: Int?) {
        _isComplete.value = true
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG = SignUpViewModel::class.java.simpleName
    }
}
