/*
 * Lets the user type and confirm a new password during recovery, then sends it through a view
 * model shared with the hosting activity. Text listeners on both fields check the input. The
 * change button is enabled only when the new password passes validatePassword and both fields
 * match. A click passes the new password to the view model. Its one-off effects come back through
 * a flow collected while the view is started, and they become toasts or close the activity. A
 * separate loading state shows or hides the progress indicator.
 */
package com.ralraria.chessup.ui.login.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.FragmentChangePasswordRecoveryBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangePasswordRecoveryFragment : Hilt_ChangePasswordRecoveryFragment() {
    private lateinit var binding: FragmentChangePasswordRecoveryBinding

    // Viewmodel
    private val viewModel: PasswordRecoveryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentChangePasswordRecoveryBinding.inflate(layoutInflater, container, false)

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so effects are not handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { handleEffect(it) }
            }
        }

        // Both fields have a listener because either one may be edited last, and each listener
        // works out the button state from both fields. An empty error string clears the message on
        // the layout.
        binding.inputNewPassword.afterTextChanged {
            if (viewModel.validatePassword(it)) {
                binding.inputNewPasswordLayout.error = ""
            } else {
                binding.inputNewPasswordLayout.error = getString(R.string.invalid_password)
            }
            binding.buttonChangePassword.isEnabled = viewModel.validatePassword(it) &&
                it == binding.inputConfirmPassword.text.toString()
        }

        binding.inputConfirmPassword.afterTextChanged {
            val password = binding.inputNewPassword.text.toString()

            if (password == it) {
                binding.inputConfirmPasswordLayout.error = ""
                // Matching fields are not enough on their own, since the button stays off if the
                // new password fails validation.
                binding.buttonChangePassword.isEnabled = viewModel.validatePassword(password)
            } else {
                binding.inputConfirmPasswordLayout.error =
                    getString(R.string.message_passwords_do_not_match)
                binding.buttonChangePassword.isEnabled = false
            }
        }

        binding.buttonChangePassword.setOnClickListener {
            // The password is read at click time. The confirm field is not checked again here,
            // because the button can only be clicked after the listeners have enabled it.
            val password = binding.inputNewPassword.text.toString()

            lifecycleScope.launch {
                viewModel.changePassword(password)
            }
        }

        // Loading
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { isLoading ->
            requireActivity().runOnUiThread {
                binding.progressIndicator.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
        })

        val root: View = binding.root
        return root
    }

    private fun handleEffect(effect: PasswordRecoveryViewModel.Effect) {
        // This screen ignores any effect other than these three.
        when (effect) {
            PasswordRecoveryViewModel.Effect.ChangePasswordError -> showPromptMessage(getString(R.string.an_error_occurred))
            PasswordRecoveryViewModel.Effect.ChangePasswordSuccessfully -> showPromptMessage(getString(R.string.password_changed_successfully))
            PasswordRecoveryViewModel.Effect.Close -> requireActivity().finish()
            else -> {}
        }
    }

    private fun showPromptMessage(message: String) {
        requireActivity().runOnUiThread {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChangePasswordRecoveryFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
