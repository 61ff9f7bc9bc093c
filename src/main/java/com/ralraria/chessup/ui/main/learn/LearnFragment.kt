/*
 * Builds the learn screen's view from its generated binding, keeps the binding only while the view
 * exists, and fetches a fragment-scoped LearnViewModel each time the view is created.
 */
package com.ralraria.chessup.ui.main.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralraria.chessup.databinding.FragmentLearnBinding

class LearnFragment : Fragment() {

    private lateinit var learnViewModel: LearnViewModel
    private var _binding: FragmentLearnBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        learnViewModel =
            ViewModelProvider(this).get(LearnViewModel::class.java)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLearnBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
