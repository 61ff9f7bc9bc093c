/*
 * Lets the signed-in user edit their name, username, email and profile picture, or delete their
 * account. The fields are filled from AppSession, and each text edit is passed to
 * EditProfileViewModel, whose formState sets the field errors and whether Save is shown. Picking a
 * picture goes through a bottom sheet and one shared activity-result launcher, whose bitmap or URI
 * result is handed to the view model. One-shot effects from the view model drive the progress bar,
 * toasts, the image Save/Cancel buttons and closing the screen. A shared permission launcher uses
 * cameraPermissionRequested so that a granted permission opens the camera only after a camera
 * request.
 */
package com.ralraria.chessup.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.databinding.ActivityEditProfileBinding
import com.ralraria.chessup.databinding.CompEditProfilePictureBinding
import com.ralraria.chessup.ui.NetworkState
import com.ralraria.chessup.ui.components.CircleCropTransformation
import com.ralraria.chessup.ui.ext.showShortToast
import com.ralraria.chessup.ui.login.ContinueActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The two view models come from viewModels(), so each is scoped to this activity;
 * settingsViewModel is used only to log out after the account is deleted.
 */
@AndroidEntryPoint
class EditProfileActivity : Hilt_EditProfileActivity() {

    /**
     * Set in onCreate before any listener, observer or effect handler reads it.
     */
    internal lateinit var binding: ActivityEditProfileBinding

    internal val viewModel: EditProfileViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Created once in onCreate and reused; each showEditProfilePictureDialog call gives it a fresh
     * content view.
     */
    private lateinit var editProfilePictureDialog: BottomSheetDialog
    /**
     * Shared by the camera and photo-library intents, so the callback cannot tell which one
     * launched and checks the shape of the result instead.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Shared by the CAMERA and READ_EXTERNAL_STORAGE requests; the callback only receives a
     * granted flag, not which permission it was.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * True only when the last permission request came from checkAndRequestPermission;
     * choosePhotoFromLibrary clears it so that granting storage access does not start the camera.
     */
    private var cameraPermissionRequested = false

    companion object {
        val TAG: String = EditProfileActivity::class.java.simpleName
        const val CAMERA_RESULT_CODE = 132
        const val PHOTO_LIBRARY_RESULT_CODE = 135
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collectFlow(viewModel.effect) {
            handleEffect(it)
        }

        editProfilePictureDialog = BottomSheetDialog(this)

        // Launchers must be registered before the activity reaches STARTED, which is why both are
        // created here in onCreate rather than when a button is tapped.
        resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // A capture intent launched without an output URI returns a small Bitmap under the
                // "data" extra, while the library picker returns a content URI in data; both are
                // checked, so whichever is present goes to the matching setProfilePicture
                // overload.
                result.data?.let {
                    it.getParcelableExtra<Bitmap>("data")?.let { bitmap ->
                        viewModel.setProfilePicture(bitmap)
                    }
                }
                result.data?.data?.let { uri ->
                    viewModel.setProfilePicture(uri)
                }
            }
        }

        // Photo-taking resumes only if CAMERA is now granted, the grant succeeded and the flag
        // shows a camera request; for example, granting storage from the library path leaves the
        // flag false, so nothing happens.
        permissionLauncher = registerForActivityResult(RequestPermission()) { granted ->
            if (ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                && granted && cameraPermissionRequested
            ) {
                // takePhoto checks the permission again, finds it granted this time and launches
                // the capture intent.
                takePhoto()
            }
        }
        binding.buttonEditProfilePicture.setOnClickListener {
            showEditProfilePictureDialog()
        }

        // Compares the stored integer authType with the enum ordinal, so only EmailPassword
        // accounts see the change-password button.
        val isChessUpUser = AppSession.user?.user?.authType ==
                TokenType.EmailPassword.ordinal
        binding.buttonChangePassword.visibility = if (isChessUpUser) View.VISIBLE else View.GONE
        binding.buttonChangePassword.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }

        binding.buttonCancel.setOnClickListener {
            finish()
        }
        // Done, like Cancel, only closes the screen; profile fields are sent to the view model
        // only through buttonSave.
        binding.buttonDone.setOnClickListener {
            finish()
        }

        // This prefill happens before the TextWatchers are attached further down, so these setText
        // calls do not reach the view model's change methods.
        AppSession.user?.user?.let {
            binding.edittextFirstName.setText(it.firstName)
            binding.edittextLastName.setText(it.lastName)
            binding.edittextUsername.setText(it.screenName)
            binding.edittextEmail.setText(it.email)

            // Only a non-empty alt picture URL is loaded; otherwise the avatar keeps its layout
            // image, and a failed load shows the default avatar.
            if (it.userAltPicUrl.isNullOrEmpty().not()) {
                Picasso.get()
                    .load(it.userAltPicUrl)
                    .transform(CircleCropTransformation())
                    .error(R.drawable.ic_default_avatar)
                    .into(binding.imageProfileAvatar)
            }
        }

        // A null URI is ignored, so clearing the selection does not reset the avatar here.
        viewModel.imageUriLiveData.observe(this) { uri ->
            if (uri == null) return@observe
            Picasso.get()
                .load(uri)
                .transform(CircleCropTransformation())
                .error(R.drawable.ic_default_avatar)
                .into(binding.imageProfileAvatar)
        }

        // ChessUp and EmailPassword accounts get name and email enabled; every auth type only has
        // the username recoloured, and this code never enables the username field.
        AppSession.user?.user?.let { user ->
            when(user.authType) {
                TokenType.ChessUp.ordinal, TokenType.EmailPassword.ordinal -> {
                    val isEditable = ContextCompat.getColor(
                        this@EditProfileActivity, R.color.background_primary_inverse
                    )
                    with(binding) {
                        edittextFirstName.isEnabled = true
                        edittextFirstName.setTextColor(isEditable)
                        edittextLastName.isEnabled = true
                        edittextLastName.setTextColor(isEditable)
                        edittextEmail.isEnabled = true
                        edittextEmail.setTextColor(isEditable)
                        val color = ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.background_primary_inverse
                        )
                        edittextUsername.setTextColor(color)
                    }
                }
                else -> {
                    with(binding) {
                        val color = ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.background_primary_inverse
                        )
                        edittextUsername.setTextColor(color)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and relaunched when it
            // returns, so errors are not set on a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.formState.collect { formState ->
                    binding.edittextFirstName.error = formState.firstnameError?.let { getString(it) }
                    binding.edittextLastName.error = formState.lastnameError?.let { getString(it) }
                    binding.edittextUsername.error = formState.usernameError?.let { getString(it) }
                    binding.edittextEmail.error = formState.emailError?.let { getString(it) }

                    // Save is shown only while the view model reports all fields valid.
                    binding.buttonSave.isVisible = formState.isDataValid
                }
            }
        }



        // Each watcher uses only afterTextChanged and forwards the whole current text to the view
        // model, which owns validation.
        with(binding) {
            edittextFirstName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.firstnameChanged(editable.toString())
                }
            })

            edittextLastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.lastnameChanged(editable.toString())
                }
            })

            edittextUsername.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) { }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.usernameChanged(editable.toString())
                }
            })

            edittextEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.emailChanged(editable.toString())
                }
            })

            buttonSave.setOnClickListener {
                viewModel.updateProfile()
            }

            // The outcome arrives as the AccountDeleted or ErrorDeletingAccount effect in
            // handleEffect.
            buttonDeleteAccount.setOnClickListener {
                viewModel.deleteAccount()
            }

            // These two buttons are shown by the EnableSaveImage effect and hidden by
            // RemoveSelectedImage.
            buttonSaveImage.setOnClickListener {
                viewModel.updateProfilePicture()
            }

            buttonCancelImage.setOnClickListener {
                viewModel.removeSelectedImage()
            }
        }

        observeNetworkState()
    }

    /**
     * Inflates a new content view and wires new listeners on every call; the library and camera
     * buttons leave the sheet open, and the EnableSaveImage effect dismisses it.
     */
    private fun showEditProfilePictureDialog() {
        val contentView = CompEditProfilePictureBinding.inflate(layoutInflater)
        editProfilePictureDialog.setContentView(contentView.root)
        editProfilePictureDialog.show()

        with(contentView) {
            buttonChooseFromLibrary.setOnClickListener {
                choosePhotoFromLibrary()
            }

            buttonTakePhoto.setOnClickListener {
                takePhoto()
            }

            buttonRemovePhoto.setOnClickListener {
                viewModel.removeSelectedImage()
                editProfilePictureDialog.dismiss()
            }

            buttonCancel.setOnClickListener {
                editProfilePictureDialog.dismiss()
            }
        }
    }

    /**
     * When storage access is missing, the flag is cleared and a request is launched, and the
     * picker intent is still launched in the same call whatever the permission state.
     */
    private fun choosePhotoFromLibrary() {
        val permission = ContextCompat.checkSelfPermission(
            this, android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionRequested = false
            permissionLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        // The MIME filter limits the picker to images of any subtype.
        photoPickerIntent.type = "image/*"
        resultLauncher.launch(photoPickerIntent)
    }

    private fun takePhoto() {
        Log.d(TAG, "takePhoto: ")
        checkAndRequestPermission {
            // No output URI is supplied, so the result is the thumbnail bitmap read from the
            // "data" extra in the result callback.
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            resultLauncher.launch(takePictureIntent)
        }
    }

    /**
     * Runs [onAccepted] if the camera permission is already granted, otherwise asks for it
     */
    private fun checkAndRequestPermission(onAccepted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onAccepted()
        } else {
            // The flag is set before launching so the permission callback knows to go on to
            // takePhoto when the grant comes back.
            cameraPermissionRequested = true
            permissionLauncher.launch(android.Manifest.permission.CAMERA)
        }
    }

    /**
     * Closes the screen as soon as the network state becomes Unavailable or Lost; networkStateFlow
     * is provided by the base activity.
     */
    private fun observeNetworkState() {
        networkStateFlow.observe(this) { networkState ->
            if(networkState == NetworkState.Unavailable || networkState == NetworkState.Lost) {
                finish()
            }
        }
    }

    /**
     * Maps each one-shot effect from the view model to a UI action, with a branch for every Effect
     * case handled here.
     */
    private fun handleEffect(effect: EditProfileViewModel.Effect) {
        when (effect) {
            EditProfileViewModel.Effect.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            EditProfileViewModel.Effect.StopLoading -> {
                binding.progressBar.visibility = View.GONE
            }
            EditProfileViewModel.Effect.ErrorOnUpdatingProfile -> {
                // Updating, uploading and deletion errors all show the same error_updating_profile
                // message.
                showShortToast(R.string.error_updating_profile)
            }
            EditProfileViewModel.Effect.ErrorOnUploadingImage -> {
                showShortToast(R.string.error_updating_profile)
            }
            EditProfileViewModel.Effect.DismissView -> {
                finish()
            }
            EditProfileViewModel.Effect.ProfileUpdatedSuccessfully -> {
                showShortToast(R.string.saved_successfully)
            }
            EditProfileViewModel.Effect.ProfilePictureUpdatedSuccessfully -> {
                showShortToast(R.string.saved_successfully)
            }
            EditProfileViewModel.Effect.ErrorDeletingAccount -> {
                showShortToast(R.string.error_updating_profile)
            }
            // Logs out first, then finishes this screen and opens ContinueActivity, so the user
            // starts again from the login flow.
            EditProfileViewModel.Effect.AccountDeleted -> {
                settingsViewModel.logout()
                finish()
                startActivity(Intent(this, ContinueActivity::class.java))
            }
            EditProfileViewModel.Effect.RemoveSelectedImage -> {
                binding.buttonSaveImage.visibility = View.GONE
                binding.buttonCancelImage.visibility = View.GONE
            }
            // A picture has been chosen: the sheet closes and the buttons to upload or discard it
            // appear.
            EditProfileViewModel.Effect.EnableSaveImage -> {
                editProfilePictureDialog.dismiss()
                binding.buttonSaveImage.visibility = View.VISIBLE
                binding.buttonCancelImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns true to the base activity, so this screen opts into the ChessUp request-receiving
     * behaviour it controls.
     */
    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean {
        return true
    }
}
