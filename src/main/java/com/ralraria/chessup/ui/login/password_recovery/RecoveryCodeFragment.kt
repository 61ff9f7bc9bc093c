/*
 * Lets the user enter a password recovery code and verify it through the activity-scoped
 * PasswordRecoveryViewModel, then reacts to the effects it emits. Typing enables or disables the
 * verify button. A click sends the parsed code together with the second element of the shared
 * email state. Effects either swap in ChangePasswordRecoveryFragment or report failures, and the
 * loading state drives the progress indicator.
 */
package com.ralraria.chessup.ui.login.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.FragmentRecoveryCodeBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel.Effect
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class RecoveryCodeFragment : Hilt_RecoveryCodeFragment() {

    private lateinit var binding: FragmentRecoveryCodeBinding
    /**
     * Scoped to the host activity, so emailState, effect and loadingState are shared with other
     * fragments in that activity.
     */
    private val viewModel: PasswordRecoveryViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecoveryCodeBinding.inflate(layoutInflater, container, false)

        // Verification is only allowed once the code has at least 5 characters
        binding.inputCode.afterTextChanged { code ->
            if (code.length < 5) {
                // Example: "1234" shows the error and disables the button; "12345" clears it and
                // enables the button.
                binding.inputCodeLayout.error =
                    getString(R.string.message_invalid_recovery_code)
                binding.buttonVerify.isEnabled = false
            } else {
                binding.inputCodeLayout.error = ""
                binding.buttonVerify.isEnabled = true
            }
        }

        // Collection runs only while the view is at least STARTED and stops when it drops below,
        // so effects are not handled while the fragment is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { handleEffect(it) }
            }
        }

        binding.buttonVerify.setOnClickListener {
            // When emailState holds no value, the click does nothing.
            viewModel.emailState.value?.let {
                // The code is sent as an Int, so leading zeros drop ("00123" becomes 123); a code
                // that is not a number is shown as invalid.
                val code = binding.inputCode.text.toString().toIntOrNull() ?: run {
                    binding.inputCodeLayout.error = getString(R.string.message_invalid_recovery_code)
                    // Leaves only the let block, so checkRecoveryCode is not called.
                    return@let
                }
                viewModel.checkRecoveryCode(it.second, code)
            }
        }
        // GONE removes the indicator from layout whenever loading is false.
        viewModel.loadingState.observe(viewLifecycleOwner) { binding.progressIndicator.visibility = if(it) View.VISIBLE else View.GONE }

        return binding.root
    }

    private fun handleEffect(effect: PasswordRecoveryViewModel.Effect) {
        when (effect) {
            // commitNow performs the replacement before handleEffect returns.
            Effect.ValidCode -> parentFragmentManager.beginTransaction().replace(
                R.id.container,
                ChangePasswordRecoveryFragment.newInstance()
            ).commitNow()
            Effect.InvalidCode -> binding.inputCodeLayout.error = getString(R.string.message_invalid_recovery_code)
            // An expired code shows the invalid-code message as a toast and sets no field error.
            Effect.ExpiredCode -> Toast.makeText(requireActivity(),getString(R.string.message_invalid_recovery_code), Toast.LENGTH_SHORT).show()
            Effect.CodeValidationError -> Toast.makeText(requireActivity(),getString(R.string.an_error_occurred), Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
    companion object {
        @JvmStatic
        fun newInstance() = RecoveryCodeFragment()
    }
}
