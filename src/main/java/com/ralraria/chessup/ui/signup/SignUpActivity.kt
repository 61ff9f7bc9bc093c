/*
 * Runs a multi-step sign-up flow whose state lives in SignUpViewModel, while the activity only
 * observes its LiveData and reacts. Each step change swaps the fragment in the container and
 * updates the toolbar title and back icon. Two flags open the image picker for the camera or the
 * gallery, and completion starts the main screen. The picker's result returns through
 * onActivityResult and goes to the view model as an avatar URI.
 */
package com.ralraria.chessup.ui.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.ActivitySignUpBinding
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.signup.data.SignUpViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignUpActivity : Hilt_SignUpActivity() {

    private val vm: SignUpViewModel by viewModels()

    private lateinit var binding: ActivitySignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both the camera and gallery pickers crop to a square and pass 4096 to compress; the
        // chosen image comes back in onActivityResult.
        vm.takePicture.observe(this, { takePicture ->
            if (takePicture) {
                ImagePicker.with(this).cameraOnly().cropSquare()
                    .compress(4096)
                    .start()
            }
        })
        vm.pickGallery.observe(this, { pickGallery ->
            if (pickGallery) {
                ImagePicker.with(this).galleryOnly().cropSquare()
                    .compress(4096)
                    .start()
            }
        })
        vm.currentStep.observe(this, {
            Log.d(TAG, "currentStep: ${it.name}")
            val newFragment = when (it) {
                SignUpStep.SIGN_UP -> SignUpFragment()
                SignUpStep.NAME -> NameFragment()
                SignUpStep.USERNAME -> UsernameFragment()
                SignUpStep.AVATAR -> AvatarFragment()
                SignUpStep.LEVEL -> LevelFragment()
            }
            // Only the first step shows a back arrow, and every later step clears the navigation
            // icon.
            binding.topAppBar.navigationIcon = when (it) {
                SignUpStep.SIGN_UP -> ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_24)
                else -> null
            }
            // Each step pushes its fragment onto the back stack under the step's name, so the step
            // name serves as both fragment tag and back-stack entry name.
            // After recreation the restored back stack already shows this step; do not push it again.
            if (supportFragmentManager.findFragmentById(binding.container.id)?.tag != it.name) {
                supportFragmentManager.beginTransaction()
                    .replace(binding.container.id, newFragment, it.name)
                    .addToBackStack(it.name)
                    .commit()
            }
            binding.topAppBar.title = getString(it.titleRes)
        })
        vm.isProgressIndicator.observe(this, {
            binding.loading.visibility = if (it) View.VISIBLE else View.GONE
        })
        // A toast appears only for results that carry an error string resource; other results
        // change nothing here.
        vm.signUpResult.observe(this, { result ->
            result.error?.let { Toast.makeText(this, getString(it), Toast.LENGTH_SHORT).show() }
        })
        // Only a true value launches the main screen, and a false value is ignored.
        vm.isComplete.observe(this, {
            if (it) {
                startActivity(MainActivity.getLaunchIntent(this))
            }
        })
        // The first step is requested only on a fresh launch. After recreation, the view model
        // kept by viewModels still holds the current step, and LiveData delivers it again to the
        // new observer.
        if (savedInstanceState == null) {
            vm.goToFirstFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With RESULT_OK the image URI is read from data.data. The picker's error code shows its
        // message, and any other result code counts as a cancellation.
        if (resultCode == Activity.RESULT_OK) {
            vm.avatarDataChanged(data?.data!!)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Holds the class's simple name and tags the currentStep log line.
         */
        val TAG: String = SignUpActivity::class.java.simpleName
        val REQUEST_CAPTURE_PERMISSION = 1001
        val REQ_CAPTURE_PICTURE = 101
        val REQ_PICK_FROM_GALLERY = 102
    }
}
