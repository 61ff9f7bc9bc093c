/*
 * Shows an authentication error screen whose only action is an OK button that pops the activity's
 * fragment back stack. show() is the entry point: it replaces the given container with a new
 * instance, registers it under TAG and adds the transaction to the back stack. The OK button's pop
 * therefore undoes that transaction and brings back the previous fragment.
 */
package com.ralraria.chessup.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralraria.chessup.databinding.FragmentAuthErrorBinding

/**
 * A simple [Fragment] subclass.
 * Use the [AuthErrorFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AuthErrorFragment : Fragment() {

    private lateinit var binding: FragmentAuthErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here (false) because the fragment manager adds the returned
        // view to the container itself.
        binding =  FragmentAuthErrorBinding.inflate(layoutInflater,container, false)
        binding.buttonOk.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        return binding.root
    }

    companion object {
        val TAG: String = javaClass.simpleName

        @JvmStatic
        fun newInstance() = AuthErrorFragment().apply {
            arguments = Bundle()
        }

        /**
         * The back stack entry added here is what the OK button's popBackStack() reverses.
         */
        fun show(container: Int, fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction()
                .replace(container, newInstance(), TAG)
                .addToBackStack(null)
                .commit()
        }
    }
}
