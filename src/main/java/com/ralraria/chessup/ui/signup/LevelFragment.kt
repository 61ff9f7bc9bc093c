/*
 * Lets the user choose one of six level toggles, then passes the chosen index to signIn on the
 * activity-scoped SignUpViewModel. Each button's tag holds its index as text.
 * currentlySelectedIndex stores the choice. setSelected and unselect make the toggles act as a
 * single-choice group: they uncheck the previous button and color buttons white when chosen and
 * black when not. Start only shows a toast until an index has been stored.
 */
package com.ralraria.chessup.ui.signup

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.FragmentLevelBinding
import com.ralraria.chessup.ui.signup.data.SignUpViewModel

class LevelFragment : Fragment() {
    private var _binding: FragmentLevelBinding? = null
    private val binding get() = _binding!!

    private val signUpViewModel: SignUpViewModel by activityViewModels()

    // -1 means no level is selected yet
    private var currentlySelectedIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every toggle routes here: checking a button selects it, and an uncheck restyles the
        // button only if it is the stored selection.
        fun toggleHandler(button: CompoundButton, isChecked: Boolean) {
            if (isChecked)
                setSelected(button)
            else {
                // Any?.toString() turns a null tag into "null", so a missing or non-numeric tag
                // gives null here and never matches the stored index.
                val currButtonIndex = button.tag.toString().toIntOrNull()
                if (currButtonIndex == currentlySelectedIndex)
                    unselect(button)
            }
        }

        binding.level0.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }
        binding.level1.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }
        binding.level2.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }
        binding.level3.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }
        binding.level4.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }
        binding.level5.setOnCheckedChangeListener { button, isChecked ->
            toggleHandler(button, isChecked)
        }

        binding.start.setOnClickListener {
            // An index of -1 means nothing has been chosen, so signIn is never called with it.
            if (currentlySelectedIndex >= 0)
                signUpViewModel.signIn(currentlySelectedIndex)
            else
                Toast.makeText(context, "Must select a Level", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setSelected(button: CompoundButton) {
        val index = button.tag.toString().toIntOrNull()
        Log.d(TAG, "check - $index")
        // Unchecking the previous button fires its listener while currentlySelectedIndex still
        // holds its index, so unselect runs for it twice. The second call changes nothing, so no
        // further callback fires. Example: with 0 stored, tapping level2 blackens level0, then
        // stores 2.
        when (currentlySelectedIndex) {
            0 -> unselect(binding.level0)
            1 -> unselect(binding.level1)
            2 -> unselect(binding.level2)
            3 -> unselect(binding.level3)
            4 -> unselect(binding.level4)
            5 -> unselect(binding.level5)
        }
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.white)
        button.setTextColor(selectedColor)
        button.setTextViewDrawableColor(selectedColor)
        // A button whose tag is not an integer is still colored white, but the stored index stays
        // the same.
        if (index != null)
            currentlySelectedIndex = index
        binding.start.isEnabled = true
    }

    private fun unselect(button: CompoundButton) {
        val index = button.tag?.toString()?.toIntOrNull()
        Log.d(TAG, "unselect - $index")
        // This re-enters toggleHandler only if the button was checked, because CompoundButton
        // reports only real state changes.
        button.isChecked = false
        val unselectColor = ContextCompat.getColor(requireContext(), R.color.black)
        button.setTextColor(unselectColor)
        button.setTextViewDrawableColor(unselectColor)
    }

    // Tints the button's compound drawables with the given color
    private fun CompoundButton.setTextViewDrawableColor(color: Int) {
        compoundDrawables.forEach {
            // mutate gives this drawable its own state, so the filter does not tint other views
            // that use the same resource.
            it?.mutate()
            it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    companion object {
        val TAG: String = LevelFragment::class.java.simpleName
    }
}
