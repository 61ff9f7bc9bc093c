/*
 * Shows a sign-up user card whose name, username and avatar follow LiveData in the activity-scoped
 * SignUpViewModel, and passes the photo, gallery, skip and next taps back to that view model. The
 * binding exists only between onCreateView and onDestroyView. Observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed. Once an avatar URI arrives, Skip is
 * hidden and Next is shown.
 */
package com.ralraria.chessup.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralraria.chessup.databinding.FragmentAvatarBinding
import com.ralraria.chessup.ui.signup.data.SignUpViewModel

class AvatarFragment : Fragment() {
    private var _binding: FragmentAvatarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    private val vm: SignUpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAvatarBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.usercard.avatar.clipToOutline = true  // Shape Avatar ImageView
        // The name pair is joined with two spaces, so a pair ("A", "B") shows as "A  B".
        vm.name.observe(viewLifecycleOwner) { binding.usercard.name.text = "${it.first}  ${it.second}" }
        vm.username.observe(viewLifecycleOwner) { binding.usercard.username.text = "@$it" }
        vm.avatarUri.observe(viewLifecycleOwner) {
            binding.usercard.avatar.setImageURI(it)
            // INVISIBLE rather than GONE keeps Skip's layout space, so the card does not shift.
            binding.skip.visibility = View.INVISIBLE
            binding.next.visibility = View.VISIBLE
        }

        binding.picture.setOnClickListener { vm.takePicture() }
        binding.gallery.setOnClickListener { vm.pickGallery() }
        binding.skip.setOnClickListener { vm.goToLevelFragment() }
        binding.next.setOnClickListener { vm.goToLevelFragment() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
