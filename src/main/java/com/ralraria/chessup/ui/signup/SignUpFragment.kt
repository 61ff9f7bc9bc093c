/*
 * First sign-up step: email and password. Each edit sends both current texts to the
 * activity-scoped SignUpViewModel. The model's signUpFormState then sets the errors on the email
 * and password layouts and enables Next only while the data is valid. Next calls goToNameFragment
 * on the model.
 */
package com.ralraria.chessup.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralraria.chessup.databinding.FragmentSignUpBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import com.ralraria.chessup.ui.signup.data.SignUpViewModel

/**
 * First sign-up step: email and password. Next checks the email with the server before moving on.
 */
class SignUpFragment : Fragment() {
    private var _binding: FragmentSignUpBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    /**
     * Shared with the activity and the other sign-up steps, so these values are still there when
     * later steps run.
     */
    private val vm: SignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so no updates arrive after the binding is cleared. A null
        // error id removes the error shown.
        vm.signUpFormState.observe(viewLifecycleOwner) {
            binding.inputLayoutEmail.error = it.emailError?.let { id -> getString(id) }
            binding.inputLayoutPassword.error = it.passwordError?.let { id -> getString(id) }
            binding.next.isEnabled = it.isDataValid
        }
        // Either edit revalidates both fields, because dataChanged always reads the email and the
        // password together.
        binding.inputEmail.afterTextChanged { dataChanged() }
        binding.inputPassword.afterTextChanged { dataChanged() }
        binding.next.setOnClickListener { vm.goToNameFragment() }
    }

    private fun dataChanged() {
        vm.signUpDataChanged(
            binding.inputEmail.text.toString(),
            binding.inputPassword.text.toString()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it while it is off screen.
        _binding = null
    }
}
