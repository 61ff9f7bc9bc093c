/*
 * Username step of the sign-up flow. Each edit passes the field's value to the activity-scoped
 * SignUpViewModel. The model's usernameFormState sets the field error and enables Next. Next asks
 * the model to move to the avatar step.
 */
package com.ralraria.chessup.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralraria.chessup.databinding.FragmentUsernameBinding
import com.ralraria.chessup.ui.login.afterTextChanged
import com.ralraria.chessup.ui.signup.data.SignUpViewModel

/**
 * Sign-up step for the username; Next checks that the name is free before moving on.
 */
class UsernameFragment : Fragment() {
    private var _binding: FragmentUsernameBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The SignUpViewModel is shared with the activity, so the username is kept together with the
     * earlier steps' data.
     */
    private val vm: SignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUsernameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so updates stop once the view is destroyed. A null
        // usernameError clears the message.
        vm.usernameFormState.observe(viewLifecycleOwner) {
            binding.inputLayoutUsername.error = it.usernameError?.let { id -> getString(id) }
            binding.next.isEnabled = it.isDataValid
        }
        // Unlike the two-field steps, this passes the callback's value straight to the model.
        binding.inputUsername.afterTextChanged { vm.usernameDataChanged(it) }
        binding.next.setOnClickListener { vm.goToAvatarFragment() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view so the fragment holds no stale binding.
        _binding = null
    }
}
