/*
 * Lets the user change their password. Each of the three fields is checked on every edit, and the
 * save button is enabled only while the current password is valid, the new password is valid and
 * the confirmation matches it. Saving sends the current and new passwords to the view model.
 * Results come back as effects and become toasts, field errors, a progress indicator or closing
 * the screen. Each text listener re-reads the other fields, so the button's state follows
 * whichever field was edited last.
 */
package com.ralraria.chessup.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.ActivityChangePasswordBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {
    companion object {
        val TAG = ChangePasswordActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityChangePasswordBinding

    /**
     * Activity-scoped, so the same instance and any request it has running survive configuration
     * changes.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so effects
        // are handled only while the screen is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect {
                    handleEffect(it)
                }
            }
        }

        binding.inputCurrentPassword.afterTextChanged { password ->
            val validatePassword = viewModel.validatePassword(password)
            if (validatePassword) {
                // Clears any error left by an earlier invalid edit of this field.
                binding.inputCurrentPasswordLayout.error = ""

                val newPassword = binding.inputNewPassword.text.toString()

                // Saving is enabled only once both the current and the new password pass
                // validation and the confirmation matches the new password.
                toggleEnableSaveButton(
                    viewModel.validatePassword(password) && viewModel.validatePassword(newPassword) &&
                        newPassword == binding.inputConfirmPassword.text.toString()
                )
            } else {
                binding.inputCurrentPasswordLayout.error = getString(R.string.invalid_password)
                toggleEnableSaveButton(false)
            }
        }

        binding.inputNewPassword.afterTextChanged { password ->
            val validatePassword = viewModel.validatePassword(password)
            if (validatePassword) {
                binding.inputNewPasswordLayout.error = ""
                // Only this field's error is updated here; the confirmation's mismatch error
                // changes only when the confirmation itself is edited.
                toggleEnableSaveButton(
                    viewModel.validatePassword(binding.inputCurrentPassword.text.toString()) &&
                        password == binding.inputConfirmPassword.text.toString()
                )
            } else {
                binding.inputNewPasswordLayout.error = getString(R.string.invalid_password)
                toggleEnableSaveButton(false)
            }
        }

        // The match is tested first. Validating the confirmation then has the same result as
        // validating the new password, because the two strings are equal at that point; for
        // example, "abc12345" in both passes or fails as one.
        binding.inputConfirmPassword.afterTextChanged { password ->
            val validatePasswordMatch =
                (binding.inputNewPassword.text.toString() == password)
            if (validatePasswordMatch) {
                binding.inputConfirmPasswordLayout.error = ""

                toggleEnableSaveButton(
                    viewModel.validatePassword(password) &&
                        viewModel.validatePassword(binding.inputCurrentPassword.text.toString())
                )
            } else {
                binding.inputConfirmPasswordLayout.error =
                    getString(R.string.message_passwords_do_not_match)
                toggleEnableSaveButton(false)
            }
        }

        binding.buttonCancel.setOnClickListener {
            finish()
        }

        // Done and Cancel both just close the screen without saving.
        binding.buttonDone.setOnClickListener {
            finish()
        }

        // Reachable only while the button is enabled, and it reads both fields' text at click
        // time.
        binding.buttonSave.setOnClickListener {
            val password = binding.inputCurrentPassword.text.toString()
            viewModel.updatePassword(password, binding.inputNewPassword.text.toString())
        }
    }

    private fun showAlertMessage(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show()
    }

    /**
     * The color is set by hand alongside isEnabled, so the button's look always matches its state:
     * brand blue when enabled, gray when disabled.
     */
    private fun toggleEnableSaveButton(enable: Boolean) {
        binding.buttonSave.isEnabled = enable
        binding.buttonSave.setBackgroundColor(
            if (enable) ContextCompat.getColor(
                this, R.color.brand_blue
            ) else Color.GRAY
        )
    }

    /**
     * A success only shows a toast; the screen closes only when a separate DismissView effect
     * arrives. InvalidPassword marks the current-password field as well as showing a toast, and
     * Loading and StopLoading just show and hide the progress indicator.
     */
    fun handleEffect(effect: ChangePasswordViewModel.Effect) {
        when (effect) {
            ChangePasswordViewModel.Effect.PasswordChangedSuccessfully -> showAlertMessage(R.string.saved_successfully)
            ChangePasswordViewModel.Effect.PasswordChangeError -> showAlertMessage(R.string.an_error_occurred)
            ChangePasswordViewModel.Effect.InvalidPassword -> {
                binding.inputCurrentPasswordLayout.error = getString(R.string.wrong_password)
                showAlertMessage(R.string.wrong_password)
            }
            ChangePasswordViewModel.Effect.DismissView -> finish()
            ChangePasswordViewModel.Effect.Loading -> binding.progressIndicator.visibility =
                View.VISIBLE
            ChangePasswordViewModel.Effect.StopLoading -> binding.progressIndicator.visibility =
                View.GONE
        }
    }
}
