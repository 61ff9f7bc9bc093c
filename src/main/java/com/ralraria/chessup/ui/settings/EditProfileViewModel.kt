/*
 * Backs the edit-profile screen by loading the signed-in user's profile and collecting validated
 * edits to name, username and email. It sends those edits, an account deletion or a new profile
 * picture through the repositories. Validation results reach the UI through formState, the chosen
 * or current picture through imageUriLiveData, and one-off outcomes through the effect flow as
 * Effect values. Edited fields stay null until a valid value arrives, so updates and deletion fall
 * back to the loaded user's values for untouched fields. Each remote operation emits Loading
 * before its work and StopLoading before its success or error effect.
 */
package com.ralraria.chessup.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralraria.chessup.R
import com.ralraria.chessup.analytics.AnalyticsConstants.ActionKeys.EditProfile
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.AWSManager
import com.ralraria.chessup.data.EditProfileRepository
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.model.AcceptedEdit
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.data.model.UpdateProfileImageEntity
import com.ralraria.chessup.ui.signup.data.UpdateProfileFormState
import com.ralraria.chessup.utils.FileManager
import com.ralraria.chessup.utils.RegexUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class EditProfileViewModel @Inject constructor(
        private val editProfileRepository: EditProfileRepository,
        private val loginRepository: LoginRepository,
        private val fileManager: FileManager,
        private val analyticsManager: AnalyticsManager,
        @ApplicationContext val context: Context
) : ViewModel() {

    /**
     * Null until getUser's refresh completes; operations that need it emit an error effect instead
     * of calling the repository while it is null.
     */
    private var user: ProfileEntity? = null
    /**
     * These four fields are null when unedited and are set only by the matching *Changed method,
     * after its validation passes.
     */
    private var firstName: String? = null
    private var lastName: String? = null
    private var username: String? = null
    private var email: String? = null

    /**
     * Created with no replay and no buffer, so emit waits for active collectors and an effect
     * emitted while nothing collects is lost.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    /**
     * Starts the user refresh when the view model is created; the result is assigned later inside
     * the coroutine, so code running before then sees user as null.
     */
    init {
        getUser()
    }

    companion object {
        val TAG: String = EditProfileViewModel::class.java.simpleName
    }

    private fun getUser() {
        viewModelScope.launch {
            user = loginRepository.refreshAndGetUser()
            // Only fills the picture when none is set yet, so an image the user picked while the
            // refresh was running is not replaced.
            if (_imageUriLiveData.value == null) {
                _imageUriLiveData.value = getUserProfilePictureUrl()
            }
        }
    }

    fun updateProfile() {
        viewModelScope.launch {
            // Untouched fields fall back to the loaded user, e.g. editing only lastName to "Lee"
            // sends the stored first name, "Lee", the stored screen name and email, plus the
            // existing pwHash; with no loaded user, entity is null and no request is made.
            val entity = user?.let {
                PassPortEntity(
                        it.auxID,
                        it.email,
                        it.authType,
                        null,
                        null,
                        AcceptedEdit(
                                firstName ?: it.firstName,
                                lastName ?: it.lastName,
                                username ?: it.screenName,
                                email ?: it.email,
                                it.pwHash
                        )
                )
            }
            try {
                _effect.emit(Effect.Loading)

                val response = entity?.let {
                    editProfileRepository.updateProfile(it)
                }
                _effect.emit(Effect.StopLoading)
                // Success depends only on whether an entity was built, because a failing
                // repository call throws and lands in the catch below.
                _effect.emit(if (entity != null) Effect.ProfileUpdatedSuccessfully else Effect.ErrorOnUpdatingProfile)
                // The local cache is refreshed only when the repository returned a response.
                response?.let {
                    editProfileRepository.updateLocalCachedUser(it)
                }
            } catch (e: Exception) {
                _effect.emit(Effect.StopLoading)
                _effect.emit(Effect.ErrorOnUpdatingProfile)
            }
        }

        // This runs right after launch rather than after the request, so change events are logged
        // whether or not the update succeeds.
        for (property in changedProperties()) {
            analyticsManager.logEvent(property.name)
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            val entity = user?.let {
                PassPortEntity(
                        it.auxID,
                        it.email,
                        it.authType,
                        null,
                        null,
                        AcceptedEdit(
                                firstName ?: it.firstName,
                                lastName ?: it.lastName,
                                username ?: it.screenName,
                                email ?: it.email,
                                it.pwHash
                        )
                )
            }
            try {
                _effect.emit(Effect.Loading)
                entity?.let {
                    // With no loaded user nothing is sent and the effect below becomes
                    // ErrorDeletingAccount.
                    editProfileRepository.deleteAccount(entity)
                }
                _effect.emit(Effect.StopLoading)
                _effect.emit(if (entity != null) Effect.AccountDeleted else Effect.ErrorDeletingAccount)
            } catch (e: Exception) {
                _effect.emit(Effect.StopLoading)
                _effect.emit(Effect.ErrorDeletingAccount)
            }
        }
    }

    /**
     * Lists only fields that were validly edited to a value different from the loaded user, e.g.
     * firstName "Ann" against stored "Anna" adds ChangedFirstName, while re-entering "Anna" adds
     * nothing.
     */
    private fun changedProperties(): List<EditProfile> {
        val list = mutableListOf<EditProfile>()
        if (firstName != null && firstName != user?.firstName) {
            list.add(EditProfile.ChangedFirstName)
        }
        if (lastName != null && lastName != user?.lastName) {
            list.add(EditProfile.ChangedLastName)
        }
        if (email != null && email != user?.email) {
            list.add(EditProfile.ChangedEmail)
        }
        if (username != null && username != user?.screenName) {
            list.add(EditProfile.ChangedScreenName)
        }

        return list
    }

    fun updateProfilePicture() {
        // Does nothing, and emits no effect, when no picture URI is set.
        imageUriLiveData.value?.let { uri ->
            val file = fileManager.fileFromContentUri(uri)
            viewModelScope.launch {
                _effect.emit(Effect.Loading)
                val path = AWSManager.uploadProfileImage(file, file.name)
                // A null result from the upload is treated as a failed upload.
                if (path == null) {
                    _effect.emit(Effect.StopLoading)
                    _effect.emit(Effect.ErrorOnUploadingImage)
                } else {
                    user?.let {
                        val passport = PassPortEntity.fromUserEntity(it)
                        val entity = UpdateProfileImageEntity(path.toString(), passport)
                        try {
                            val updatedProfile = editProfileRepository.updateProfileImage(entity)
                            editProfileRepository.updateLocalCachedUser(updatedProfile)
                            _profile.value = updatedProfile
                            // After the server accepts the image, the selection is reset to the
                            // stored picture and a RemoveSelectedImage effect is emitted.
                            removeSelectedImage()
                            _effect.emit(Effect.StopLoading)
                            _effect.emit(Effect.ProfilePictureUpdatedSuccessfully)
                        } catch (e: Exception) {
                            _effect.emit(Effect.StopLoading)
                            _effect.emit(Effect.ErrorOnUploadingImage)
                        }
                    } ?: run {
                        _effect.emit(Effect.StopLoading)
                        _effect.emit(Effect.ErrorOnUploadingImage)
                    }
                }
            }
        }
    }

    fun emailChanged(emailAddress: String) {
        // Invalid input keeps the previously accepted email, and the form state is replaced whole,
        // so only the latest field's error or validity is shown.
        if (!RegexUtils.isEmailValid(emailAddress)) {
            _formState.value = UpdateProfileFormState(emailError = R.string.invalid_email)
        } else {
            email = emailAddress
            _formState.value = UpdateProfileFormState(isDataValid = true)
        }
    }

    fun firstnameChanged(firstname: String) {
        if (!RegexUtils.isNameValid(firstname)) {
            _formState.value = UpdateProfileFormState(firstnameError = R.string.invalid_firstname)
        } else {
            firstName = firstname
            _formState.value = UpdateProfileFormState(isDataValid = true)
        }
    }

    fun lastnameChanged(lastname: String) {
        if (!RegexUtils.isNameValid(lastname)) {
            _formState.value = UpdateProfileFormState(lastnameError = R.string.invalid_lastname)
        } else {
            lastName = lastname
            _formState.value = UpdateProfileFormState(isDataValid = true)
        }
    }

    fun usernameChanged(username: String) {
        if (!RegexUtils.isUserNameValid(username)) {
            // The error resource is passed positionally, as the first constructor argument.
            _formState.value = UpdateProfileFormState(R.string.invalid_username)
        } else {
            this.username = username
            _formState.value = UpdateProfileFormState(isDataValid = true)
        }
    }

    /**
     * Initialized from whatever user exists at construction; getUser fills it in later if this
     * came out null.
     */
    private val _imageUriLiveData = MutableLiveData(getUserProfilePictureUrl())
    val imageUriLiveData: LiveData<Uri?> = _imageUriLiveData
    private val _formState = MutableStateFlow(UpdateProfileFormState())
    val formState: StateFlow<UpdateProfileFormState> = _formState
    private val _profile = MutableLiveData<UserEntity>()

    private fun getUserProfilePictureUrl(): Uri? {
        return try {
            // Prefers userPictureUrl and falls back to userAltPicUrl; any exception from parsing
            // yields null instead.
            Uri.parse(user?.userPictureUrl ?: user?.userAltPicUrl)
        } catch (e: Exception) {
            null
        }
    }

    fun setProfilePicture(imageBitmap: Bitmap) {
        viewModelScope.launch {
            // Stores the bitmap in the media store and uses the returned content URI
            val path = withContext(Dispatchers.IO) {
                val bytes = ByteArrayOutputStream()
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                // Returns the new image's content URI as a string, or null when the insert fails.
                MediaStore.Images.Media.insertImage(context.contentResolver, imageBitmap, null, null)
            }
            // On a failed insert the current selection stays unchanged and no effect is emitted.
            if (path == null) return@launch
            _imageUriLiveData.value = Uri.parse(path)
            _effect.emit(Effect.EnableSaveImage)
        }
    }

    /**
     * The URI is set synchronously, while EnableSaveImage is emitted from a coroutine.
     */
    fun setProfilePicture(uri: Uri) {
        _imageUriLiveData.value = uri
        viewModelScope.launch {
            _effect.emit(Effect.EnableSaveImage)
        }
    }

    /**
     * Reverts to the loaded user's picture, or null when none parses, and tells the UI the
     * selection was cleared.
     */
    fun removeSelectedImage() {
        _imageUriLiveData.value = getUserProfilePictureUrl()
        viewModelScope.launch { _effect.emit(Effect.RemoveSelectedImage) }
    }

    /**
     * One-off UI events carried by the effect flow.
     */
    enum class Effect {
        Loading,
        StopLoading,
        ProfileUpdatedSuccessfully,
        ProfilePictureUpdatedSuccessfully,
        ErrorOnUpdatingProfile,
        ErrorOnUploadingImage,
        DismissView,
        RemoveSelectedImage,
        EnableSaveImage,
        AccountDeleted,
        ErrorDeletingAccount
    }
}
