/*
 * Sign-up step for the first and last name. Each edit to either field sends both current texts to
 * the activity-scoped SignUpViewModel. The model answers through nameFormState, which sets the two
 * field errors and enables or disables Next. Next asks the model to move to the username step.
 */
package com.ralraria.chessup.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralraria.chessup.databinding.FragmentNameBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import com.ralraria.chessup.ui.signup.data.SignUpViewModel

/**
 * Sign-up step for the first and last name; the form state's first error is the first name's, the
 * second the last name's.
 */
class NameFragment : Fragment() {
    private var _binding: FragmentNameBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so every sign-up step shares one SignUpViewModel and the entered
     * values survive moving between steps.
     */
    private val vm: SignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // binding is never touched after it is cleared. A null error id clears the field's error.
        vm.nameFormState.observe(viewLifecycleOwner) {
            binding.inputLayoutFirstName.error = it.emailError?.let { id -> getString(id) }
            binding.inputLayoutLastName.error = it.passwordError?.let { id -> getString(id) }
            binding.next.isEnabled = it.isDataValid
        }
        // Both fields call the same method, so each check sees the first and last names together.
        binding.inputFirstName.afterTextChanged { dataChanged() }
        binding.inputLastName.afterTextChanged { dataChanged() }
        binding.next.setOnClickListener { vm.goToUsernameFragment() }
    }

    private fun dataChanged() {
        vm.nameDataChanged(
            binding.inputFirstName.text.toString(),
            binding.inputLastName.text.toString()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; a new one is bound in the next
        // onCreateView.
        _binding = null
    }
}
