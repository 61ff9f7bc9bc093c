/*
 * Runs the password-recovery screen, where the user enters an email and asks for a recovery code.
 * Each edit of the email is sent to the view model for validation, and the result, together with
 * the consent checkbox, decides whether Continue is enabled. Continue sends the typed email to the
 * view model, whose loading state drives a progress indicator and closes the keyboard. One-off
 * effects from the view model either swap in the recovery-code screen or show a toast. The view
 * model is scoped to the activity, so its state outlives this fragment being replaced.
 */
package com.ralraria.chessup.ui.login.password_recovery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.FragmentPasswordRecoveryBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PasswordRecoveryFragment : Hilt_PasswordRecoveryFragment() {

    internal lateinit var binding: FragmentPasswordRecoveryBinding

    private val viewModel: PasswordRecoveryViewModel by activityViewModels()

    companion object {
        fun newInstance(): PasswordRecoveryFragment = PasswordRecoveryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPasswordRecoveryBinding.inflate(layoutInflater, container, false)

        /* Setup listeners */
        lifecycleScope.launch {
            // Tying collection to the view lifecycle stops it when the view drops below STARTED
            // and restarts it on return, so effects are only handled while the views can be
            // updated.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect(::handleEffect)
            }
        }

        binding.inputEmail.afterTextChanged { email ->
            viewModel.validateEmail(email)
        }

        // The first element of the pair is the validity flag, and both branches re-evaluate the
        // Continue button.
        viewModel.emailState.observe(viewLifecycleOwner) {
            if (it.first) {
                toggleEnableContinueButton()
                binding.inputLayoutEmail.error = ""
            } else {
                binding.inputLayoutEmail.error = getString(R.string.invalid_email)
                toggleEnableContinueButton()
            }
        }

        // The new checked state is passed in directly rather than read back from the checkbox.
        binding.checkboxAllow.setOnCheckedChangeListener { _, isChecked ->
            toggleEnableContinueButton(isChecked)
        }

        binding.buttonContinue.setOnClickListener {
            viewModel.requestRecoveryCode(
                email = binding.inputEmail.text.toString()
            )
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.progressIndicator.visibility = if (it) View.VISIBLE else View.GONE
                // The keyboard is hidden only when loading starts, so it does not cover the
                // progress indicator.
                if (it) {
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE).apply {
                        (this as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * The button is enabled only when the last validation passed and consent is given. Before any
     * validation the state is null, so it stays disabled.
     */
    private fun toggleEnableContinueButton(
        isEmailAllowed: Boolean = binding.checkboxAllow.isChecked
    ) {
        binding.buttonContinue.isEnabled = viewModel.emailState.value?.first == true
                && isEmailAllowed
    }

    private fun showError(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    private fun handleEffect(effect: PasswordRecoveryViewModel.Effect) {
        when (effect) {
            // The transaction is committed at once, so the recovery-code screen replaces this one
            // before the call returns.
            PasswordRecoveryViewModel.Effect.RecoveryCodeRequestedSuccessfully ->
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, RecoveryCodeFragment.newInstance())
                    .commitNow()

            PasswordRecoveryViewModel.Effect.EmailNotFound -> {
                showError("Email not found")
            }

            PasswordRecoveryViewModel.Effect.ChangePasswordError -> {
                showError("An error occurred while getting the code")
            }

            else -> {}
        }
    }
}
